package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Stateless singleton that reads and writes the value as a plain string through the decoder and
 * encoder.
 */
public final class StringSerializer implements KSerializer {
    public static final StringSerializer INSTANCE = new StringSerializer();
    public static final l67 DESCRIPTOR = new l67("kotlin.String", j67.q);

    @Override
    public final SerialDescriptor d() {
        return DESCRIPTOR;
    }

    @Override
    public final Object b(Decoder decoder) {
        return decoder.decodeString();
    }

    @Override
    public final void a(Encoder encoder, Object data) {
        String value = (String) data;
        Intrinsics.checkNotNullParameter(value, "value");
        encoder.encodeString(value);
    }
}
