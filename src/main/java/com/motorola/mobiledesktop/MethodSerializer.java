/*
 * Serializes a method for kotlinx.serialization as its plain string value and decodes a string
 * back into a method object. The static block creates one shared instance and a primitive STRING
 * descriptor. Decoding looks the string up in a lazily built map of known methods and falls back
 * to a CustomMethod for unknown names, so every string decodes without error.
 */
package com.motorola.mobiledesktop;

import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class MethodSerializer implements KSerializer<Object> {
    public static final MethodSerializer instance;
    public static final SerialDescriptor descriptor;
    public static final Lazy methodLookup;

    static {
        MethodSerializer serializer = new MethodSerializer();
        instance = serializer;
        descriptor =
                kotlinx.serialization.descriptors.SerialDescriptorsKt.PrimitiveSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.Method", kotlinx.serialization.descriptors.PrimitiveKind.STRING.INSTANCE);
        // The map is built on the first deserialize, not at class load, and kotlin's lazy
        // synchronises that first build by default.
        methodLookup = LazyKt.lazy(new LazyFactory2(19));
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // A null value passes this cast and is rejected by the check below; a value that is not a
        // SubscribeMethod throws ClassCastException.
        SubscribeMethod valueHolder3 = (SubscribeMethod) value;
        Intrinsics.checkNotNullParameter(valueHolder3, "value");
        encoder.encodeString(valueHolder3.getValue());
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        String decodedStr = decoder.decodeString();
        // Every map value must be a RequestMethods, or the cast throws ClassCastException.
        Object result = (RequestMethods) ((Map) methodLookup.getValue()).get(decodedStr);
        // Names without a known method are kept as a custom method.
        if (result == null) {
            result = new CustomMethod(decodedStr);
        }
        return result;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
