package com.motorola.mobiledesktop;

import java.util.List;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/**
 * Serializer for Completion, in the form of the tree's generated serializers: "values" at index 0
 * (required, through Completion.childSerializers[0]), "total" at 1 and "hasMore" at 2 (optional,
 * nullable, written only when set or when defaults are encoded). The serial name is a reading:
 * the completion part of a completion result, named like its siblings under CompleteRequestParams.
 */
public final class CompletionSerializer implements GeneratedSerializer {
    public static final CompletionSerializer INSTANCE = new CompletionSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor serialDescriptorBuilder = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.CompleteResult.Completion", INSTANCE, 3);
        serialDescriptorBuilder.addElement("values", false);
        serialDescriptorBuilder.addElement("total", true);
        serialDescriptorBuilder.addElement("hasMore", true);
        descriptor = serialDescriptorBuilder;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        Completion value = (Completion) obj;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        beginStructure.encodeSerializableElement(serialDescriptor, 0, (KSerializer) Completion.childSerializers[0].getValue(), value.values);
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 1) || value.total != null) {
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 1, IntSerializer.INSTANCE, value.total);
        }
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 2) || value.hasMore != null) {
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 2, BooleanSerializer.INSTANCE, value.hasMore);
        }
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        // Bit i of the mask says that element i was read; the constructor checks the required one.
        int i = 0;
        List values = null;
        Integer total = null;
        Boolean hasMore = null;
        boolean z = true;
        while (z) {
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            if (decodeElementIndex == -1) {
                z = false;
            } else if (decodeElementIndex == 0) {
                values = beginStructure.decodeSerializableElement(serialDescriptor, 0, (KSerializer) Completion.childSerializers[0].getValue(), values);
                i |= 1;
            } else if (decodeElementIndex == 1) {
                total = beginStructure.decodeNullableSerializableElement(serialDescriptor, 1, IntSerializer.INSTANCE, total);
                i |= 2;
            } else if (decodeElementIndex == 2) {
                hasMore = beginStructure.decodeNullableSerializableElement(serialDescriptor, 2, BooleanSerializer.INSTANCE, hasMore);
                i |= 4;
            } else {
                throw new UnknownFieldException(decodeElementIndex);
            }
        }
        beginStructure.endStructure(serialDescriptor);
        return new Completion(i, values, total, hasMore);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{(KSerializer) Completion.childSerializers[0].getValue(), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE)};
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
