/*
 * Bridges single Char values to kotlinx.serialization. serialize unboxes a Character and writes it
 * with encodeChar, and deserialize reads one with decodeChar and returns it boxed. The one shared
 * descriptor declares the primitive char kind.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Serializer for single {@code kotlin.Char} values.
 */
public final class CharSerializer implements KSerializer {
    public static final CharSerializer INSTANCE = new CharSerializer();
    public static final kotlinx.serialization.internal.PrimitiveSerialDescriptor DESCRIPTOR = new kotlinx.serialization.internal.PrimitiveSerialDescriptor("kotlin.Char", kotlinx.serialization.descriptors.PrimitiveKind.CHAR.INSTANCE);

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // Passing anything other than a Character throws ClassCastException, and passing null
        // fails when it is unboxed.
        char ch = (Character) value;
        encoder.encodeChar(ch);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        var ch = decoder.decodeChar();
        return ch;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }
}
