/*
 * Serializes RequestMeta as an inline value whose single element is a JsonObject. serialize
 * unwraps the object and writes it through JsonObjectSerializer, and deserialize reads a
 * JsonObject back and wraps it. getDescriptor hands the shared static descriptor to the format.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.json.JsonObjectSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.InlineClassDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.json.JsonObject;

public final class RequestMetaSerializer implements GeneratedSerializer {

    public static final RequestMetaSerializer INSTANCE;

    private static final SerialDescriptor descriptor;

    static {
        // INSTANCE is assigned first because the descriptor is built with the serializer itself;
        // its one element, json, is not optional.
        RequestMetaSerializer requestMetaSerializer = new RequestMetaSerializer();
        INSTANCE = requestMetaSerializer;
        PluginGeneratedSerialDescriptor builder = new InlineClassDescriptor("io.modelcontextprotocol.kotlin.sdk.types.RequestMeta", requestMetaSerializer);
        builder.addElement("json", false);
        descriptor = builder;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        JsonObject json = ((RequestMeta) obj).json;
        Intrinsics.checkNotNullParameter(json, "$v$c$io-modelcontextprotocol-kotlin-sdk-types-RequestMeta$-value$0");
        Encoder encodeInline = encoder.encodeInline(descriptor);
        // If encodeInline returns null, nothing is written for the value.
        if (encodeInline != null) {
            encodeInline.encodeSerializableValue(JsonObjectSerializer.INSTANCE, json);
        }
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Decoder decodeInline = decoder.decodeInline(descriptor);
        // The decoded JsonObject is null-checked before it is wrapped, so a null value fails at
        // this point.
        JsonObject json = decodeInline.decodeSerializableValue(JsonObjectSerializer.INSTANCE);
        Intrinsics.checkNotNullParameter(json, "json");
        return new RequestMeta(json);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The single child serializer matches the descriptor's single json element.
        return new KSerializer[]{JsonObjectSerializer.INSTANCE};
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
