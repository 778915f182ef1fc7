package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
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
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectSerializer;

/**
 * Serializer for a tool's input or output schema. Elements: 0 properties (nullable JSON object),
 * 1 required (nullable string list), 2 type (defaults to "object"). All three are optional.
 */
public final class ToolSchemaSerializer implements GeneratedSerializer {

    public static final ToolSchemaSerializer INSTANCE;

    private static final SerialDescriptor descriptor;

    static {
        ToolSchemaSerializer toolSchemaSerializer = new ToolSchemaSerializer();
        INSTANCE = toolSchemaSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.ToolSchema", toolSchemaSerializer, 3);
        pluginGeneratedSerialDescriptor.addElement("properties", true);
        pluginGeneratedSerialDescriptor.addElement("required", true);
        pluginGeneratedSerialDescriptor.addElement("type", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ToolSchema schema = (ToolSchema) value;
        Intrinsics.checkNotNullParameter(schema, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        // Each optional element is written when defaults are encoded or when it differs from its
        // default (null, null, "object").
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || schema.properties != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 0, JsonObjectSerializer.INSTANCE, schema.properties);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || schema.required != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 1, (KSerializer) ToolSchema.serializers[1].getValue(), schema.required);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || !Intrinsics.areEqual(schema.type, "object")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 2, schema.type);
        }
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        KSerializer requiredSerializer = (KSerializer) ToolSchema.serializers[1].getValue();
        JsonObject properties = null;
        List required = null;
        String type = null;
        // Bit n is set when element n was read, so the constructor can apply the defaults of
        // the missing ones.
        int seenMask = 0;
        boolean reading = true;
        while (reading) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    properties = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, JsonObjectSerializer.INSTANCE, properties);
                    seenMask |= 1;
                    break;
                case 1:
                    required = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, requiredSerializer, required);
                    seenMask |= 2;
                    break;
                case 2:
                    type = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                    seenMask |= 4;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        return new ToolSchema(seenMask, properties, type, required);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE), BuiltinSerializersKt.getNullable((KSerializer) ToolSchema.serializers[1].getValue()), StringSerializer.INSTANCE};
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
