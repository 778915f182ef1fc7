package com.motorola.mobiledesktop;

import kotlinx.serialization.json.JsonObjectSerializer;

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

/**
 * Generated-style serializer of ElicitRequestParams. Element indices match the descriptor built
 * below: 0 is "message" (required), 1 "requestedSchema" (required) and 2 "_meta" (optional), the
 * seen1 bits ElicitRequestParams' deserialization constructor checks.
 */
public final class ElicitRequestParamsSerializer implements GeneratedSerializer {
    public static final ElicitRequestParamsSerializer INSTANCE = new ElicitRequestParamsSerializer();

    private static final SerialDescriptor descriptor;

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ElicitRequestParams params = (ElicitRequestParams) value;
        Intrinsics.checkNotNullParameter(params, "value");
        CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
        compositeEncoder.encodeStringElement(descriptor, 0, params.message);
        compositeEncoder.encodeSerializableElement(descriptor, 1, RequestedSchemaSerializer.INSTANCE, params.requestedSchema);
        JsonObject meta = params.meta;
        // _meta is written only when it is non-null or the format asks for defaults.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || meta != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 2, JsonObjectSerializer.INSTANCE, meta);
        }
        compositeEncoder.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        boolean decoding = true;
        int seenMask = 0;
        String message = null;
        RequestedSchema requestedSchema = null;
        JsonObject meta = null;
        while (decoding) {
            int index = compositeDecoder.decodeElementIndex(descriptor);
            switch (index) {
                // -1 ends the structure; an index other than 0 to 2 throws UnknownFieldException.
                case -1:
                    decoding = false;
                    break;
                case 0:
                    message = compositeDecoder.decodeStringElement(descriptor, 0);
                    seenMask |= 1;
                    break;
                case 1:
                    requestedSchema = compositeDecoder.decodeSerializableElement(descriptor, 1, RequestedSchemaSerializer.INSTANCE, requestedSchema);
                    seenMask |= 2;
                    break;
                case 2:
                    meta = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, JsonObjectSerializer.INSTANCE, meta);
                    seenMask |= 4;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        compositeDecoder.endStructure(descriptor);
        return new ElicitRequestParams(seenMask, message, requestedSchema, meta);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{StringSerializer.INSTANCE, RequestedSchemaSerializer.INSTANCE, BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor(
                "io.modelcontextprotocol.kotlin.sdk.types.ElicitRequestParams",
                INSTANCE,
                3);
        builder.addElement("message", false);
        builder.addElement("requestedSchema", false);
        builder.addElement("_meta", true);
        descriptor = builder;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
