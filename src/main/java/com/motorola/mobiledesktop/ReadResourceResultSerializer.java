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
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectSerializer;

/**
 * Serializer for ReadResourceResult with two elements: contents at index 0 (required; a list of resource contents
 * through the class's lazy child serializer) and _meta at 1 (optional).
 */
public final class ReadResourceResultSerializer implements GeneratedSerializer {
    public static final ReadResourceResultSerializer INSTANCE = new ReadResourceResultSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor serialDescriptorBuilder = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.ReadResourceResult", INSTANCE, 2);
        serialDescriptorBuilder.addElement("contents", false);
        serialDescriptorBuilder.addElement("_meta", true);
        descriptor = serialDescriptorBuilder;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ReadResourceResult value = (ReadResourceResult) obj;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        beginStructure.encodeSerializableElement(serialDescriptor, 0, (KSerializer) ReadResourceResult.childSerializers[0].getValue(), value.contents);
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 1) || value.meta != null) {
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 1, JsonObjectSerializer.INSTANCE, value.meta);
        }
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        // Bit i of the mask says that element i was read; the constructor checks the required ones.
        int i = 0;
        List contents = null;
        JsonObject meta = null;
        boolean z = true;
        while (z) {
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            if (decodeElementIndex == -1) {
                z = false;
            } else if (decodeElementIndex == 0) {
                contents = beginStructure.decodeSerializableElement(serialDescriptor, 0, (KSerializer) ReadResourceResult.childSerializers[0].getValue(), contents);
                i |= 1;
            } else if (decodeElementIndex == 1) {
                meta = beginStructure.decodeNullableSerializableElement(serialDescriptor, 1, JsonObjectSerializer.INSTANCE, meta);
                i |= 2;
            } else {
                throw new UnknownFieldException(decodeElementIndex);
            }
        }
        beginStructure.endStructure(serialDescriptor);
        return new ReadResourceResult(i, contents, meta);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{(KSerializer) ReadResourceResult.childSerializers[0].getValue(), BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE)};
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
