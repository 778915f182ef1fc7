package com.motorola.mobiledesktop;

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
 * Serializer for {@link CreateMessageResult}: role (0), content (1) and model (2) are required,
 * stopReason (3, the StopReason string) and _meta (4) optional. The role serializer is
 * CreateMessageResult.serializers[0].
 */
public final class CreateMessageResultSerializer implements GeneratedSerializer {

    public static final CreateMessageResultSerializer INSTANCE = new CreateMessageResultSerializer();

    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.CreateMessageResult", INSTANCE, 5);
        builder.addElement("role", false);
        builder.addElement("content", false);
        builder.addElement("model", false);
        builder.addElement("stopReason", true);
        builder.addElement("_meta", true);
        descriptor = builder;
    }

    private static KSerializer roleSerializer() {
        return (KSerializer) CreateMessageResult.serializers[0].getValue();
    }

    @Override
    public final void serialize(Encoder encoder, Object o) {
        CreateMessageResult value = (CreateMessageResult) o;
        SerialDescriptor serialDesc = getDescriptor();
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        output.encodeSerializableElement(serialDesc, 0, roleSerializer(), value.role);
        output.encodeSerializableElement(serialDesc, 1, MediaContentSerializer.INSTANCE, value.content);
        output.encodeStringElement(serialDesc, 2, value.model);
        if (output.shouldEncodeElementDefault(serialDesc, 3) || value.stopReason != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, value.stopReason);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || value.meta != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, JsonObjectSerializer.INSTANCE, value.meta);
        }
        output.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDesc = getDescriptor();
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        // One bit per element read: role 1, content 2, model 4, stopReason 8, _meta 16.
        int seen = 0;
        RoleEnum role = null;
        SerializableValue2 content = null;
        String model = null;
        String stopReason = null;
        JsonObject meta = null;
        boolean reading = true;
        while (reading) {
            int index = input.decodeElementIndex(serialDesc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    role = input.decodeSerializableElement(serialDesc, 0, roleSerializer(), role);
                    seen |= 1;
                    break;
                case 1:
                    content = input.decodeSerializableElement(serialDesc, 1, MediaContentSerializer.INSTANCE, content);
                    seen |= 2;
                    break;
                case 2:
                    model = input.decodeStringElement(serialDesc, 2);
                    seen |= 4;
                    break;
                case 3:
                    stopReason = input.decodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, stopReason);
                    seen |= 8;
                    break;
                case 4:
                    meta = input.decodeNullableSerializableElement(serialDesc, 4, JsonObjectSerializer.INSTANCE, meta);
                    seen |= 16;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(serialDesc);
        return new CreateMessageResult(seen, role, content, model, stopReason, meta);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{roleSerializer(), MediaContentSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE)};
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
