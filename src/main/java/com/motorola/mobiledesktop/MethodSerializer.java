package com.motorola.mobiledesktop;

import java.util.Map;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class MethodSerializer implements KSerializer2 {
    public static final MethodSerializer instance;
    public static final PrimitiveDescriptor descriptor;
    public static final SynchronizedLazy methodLookup;

    static {
        MethodSerializer serializer = new MethodSerializer();
        instance = serializer;
        descriptor =
                LazyFactory.create("io.modelcontextprotocol.kotlin.sdk.types.Method");
        // The lookup map is built on the first decode, not when the class loads.
        methodLookup = LazyKt.lazy(new LazyFactory2(19));
    }

    @Override
    public final void encode(ValueEncoder2 encoder, Object value) {
        ValueHolder3 valueHolder3 = (ValueHolder3) value;
        Intrinsics.checkNotNullParameter(valueHolder3, "value");
        encoder.encodeString(valueHolder3.getValue());
    }

    @Override
    public final Object decode(Decoder2 decoder) {
        String decodedStr = decoder.decodeString();
        // Every map value must be a SubscribeMethodType, or the cast throws ClassCastException.
        Object result = (SubscribeMethodType) ((Map) methodLookup.getValue()).get(decodedStr);
        // Names without a known method are kept as a custom method.
        if (result == null) {
            result = new CustomMethod(decodedStr);
        }
        return result;
    }

    @Override
    public final AnnotatedDeclaration getDescriptor() {
        return descriptor;
    }
}
