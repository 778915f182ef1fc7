package com.motorola.mobiledesktop;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;

public final class SerializerResolver extends r25 {
    public static final SerializerResolver INSTANCE = new SerializerResolver(xq7.a.b(Request.class));

    @Override
    public final KSerializer e(y25 element) {
        Intrinsics.checkNotNullParameter(element, "element");
        String methodName = JsonElementUtils.getMethodName(element);
        if (methodName == null) {
            JsonElementUtils.lazyFirst.report(new TaskSwitch(element, 27));
            throw new pd8("Missing 'method' for Request: " + element);
        }
        KSerializer obj = (KSerializer) ((Map) JsonElementUtils.lazyBase.getValue()).get(methodName);
        if (obj == null) {
            obj = (KSerializer) ((Map) JsonElementUtils.lazyCodec.getValue()).get(methodName);
            if (obj == null) {
                // Methods found in neither map fall back to the generic request serializer
                obj = (KSerializer) UnknownRequest.Companion.serializer();
            }
        }
        return obj;
    }

    public SerializerResolver(c75 kClass) {
        super(kClass);
    }
}
