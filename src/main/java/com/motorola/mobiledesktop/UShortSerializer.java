/*
 * Serializes UnsignedShort wrappers as an inline kotlin.UShort whose encoded form is a plain
 * short. INSTANCE and the descriptor are created once, when the class loads.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.InlineClassDescriptorKt;
import kotlinx.serialization.internal.ShortSerializer;

public final class UShortSerializer implements KSerializer {
    public static final UShortSerializer INSTANCE = new UShortSerializer();
    public static final SerialDescriptor descriptor = InlineClassDescriptorKt.InlinePrimitiveDescriptor("kotlin.UShort", ShortSerializer.INSTANCE);

    @Override // com.motorola.mobiledesktop.ValueSerializer
    public final void serialize(Encoder encoder, Object value) {
        // The short is written and read back unchanged, so all 16 bits round-trip. Only a new
        // wrapper object differs between input and output.
        short data = ((UnsignedShort) value).value;
        encoder.encodeInline(descriptor).encodeShort(data);
    }

    @Override // com.motorola.mobiledesktop.ValueSerializer
    public final Object deserialize(Decoder decoder) {
        short value = decoder.decodeInline(descriptor).decodeShort();
        return new UnsignedShort(value);
    }

    @Override // com.motorola.mobiledesktop.ValueSerializer
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
