/*
 * Serializes Kotlin Boolean values for kotlinx.serialization by delegating to the encoder's and
 * decoder's primitive boolean calls, using one shared instance and a fixed primitive descriptor.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class BooleanSerializer implements KSerializer {
    public static final BooleanSerializer INSTANCE = new BooleanSerializer();
    /**
     * Descriptor named kotlin.Boolean with the BOOLEAN primitive kind, returned by getDescriptor
     * so formats treat the value as a plain boolean.
     */
    public static final kotlinx.serialization.internal.PrimitiveSerialDescriptor BOOLEAN_DESCRIPTOR = new kotlinx.serialization.internal.PrimitiveSerialDescriptor("kotlin.Boolean", kotlinx.serialization.descriptors.PrimitiveKind.BOOLEAN.INSTANCE);

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // The cast unboxes, so a null value throws NullPointerException before anything is
        // encoded.
        encoder.encodeBoolean((Boolean) obj);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // The primitive result is boxed into a Boolean on return.
        return decoder.decodeBoolean();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return BOOLEAN_DESCRIPTOR;
    }
}
