package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.InlineClassDescriptor;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/**
 * Serializer for the numeric request id (RequestId.NumberId), the counterpart of StringIdSerializer: the id is written
 * and read as one bare long.
 */
public final class NumberIdSerializer implements GeneratedSerializer {
    public static final NumberIdSerializer INSTANCE = new NumberIdSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor generatedDescriptor = new InlineClassDescriptor("io.modelcontextprotocol.kotlin.sdk.types.RequestId.NumberId", INSTANCE);
        generatedDescriptor.addElement("value", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        long value = ((NumberId) obj).value;
        Encoder inlineEncoder = encoder.encodeInline(descriptor);
        if (inlineEncoder != null) {
            inlineEncoder.encodeLong(value);
        }
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        return new NumberId(decoder.decodeInline(descriptor).decodeLong());
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{LongSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
