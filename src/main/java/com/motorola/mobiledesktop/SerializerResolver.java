package com.motorola.mobiledesktop;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class SerializerResolver extends r25 {
    public static final SerializerResolver INSTANCE = new SerializerResolver(xq7.a.b(Request.class));

    @Override
    public final oa5 e(y25 element) {
        Intrinsics.checkNotNullParameter(element, "element");
        String methodName = JsonElementUtils.getMethodName(element);
        if (methodName == null) {
            JsonElementUtils.lazyFirst.report(new TaskSwitch(element, 27));
            throw new pd8("Missing 'method' for Request: " + element);
        }
        oa5 obj = (oa5) ((Map) JsonElementUtils.lazyBase.getValue()).get(methodName);
        if (obj == null) {
            obj = (oa5) ((Map) JsonElementUtils.lazyCodec.getValue()).get(methodName);
            if (obj == null) {
                // Methods found in neither map fall back to the generic request serializer
                obj = (oa5) UnknownRequest.Companion.serializer();
            }
        }
        return obj;
    }

    public SerializerResolver(c75 kClass) {
        super(kClass);
    }
}
