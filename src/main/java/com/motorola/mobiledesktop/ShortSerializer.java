/*
 * Serializes a Short for kotlinx.serialization through encodeShort and decodeShort, using a
 * primitive descriptor named kotlin.Short of kind SHORT. serialize accepts any Number and narrows
 * it with shortValue, so an Integer 70000 is written as 4464. deserialize returns the decoded
 * short boxed.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class ShortSerializer implements KSerializer {
    public static final ShortSerializer INSTANCE = new ShortSerializer();
    public static final kotlinx.serialization.internal.PrimitiveSerialDescriptor descriptor = new kotlinx.serialization.internal.PrimitiveSerialDescriptor("kotlin.Short", kotlinx.serialization.descriptors.PrimitiveKind.SHORT.INSTANCE);

    @Override
    public final void serialize(Encoder valueEncoder2, Object obj) {
        valueEncoder2.encodeShort(((Number) obj).shortValue());
    }

    @Override
    public final Object deserialize(Decoder decoder2) {
        return decoder2.decodeShort();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
