/*
 * Encodes and decodes SubscribeRequestParams with kotlinx.serialization as a structure of two
 * elements: a required "uri" string at index 0 and an optional "_meta" at index 1. The params hold
 * "_meta" as a JsonObject but write it through RequestMetaSerializer. serialize and deserialize
 * both use the single static descriptor, so the element indexes in it, in both methods and in
 * childSerializers must stay in step.
 */
package com.motorola.mobiledesktop;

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

public final class SubscribeRequestParamsSerializer implements GeneratedSerializer {
    public static final SubscribeRequestParamsSerializer INSTANCE = new SubscribeRequestParamsSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The second argument of addElement marks optionality: "uri" must be present, while
        // "_meta" may be absent.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.SubscribeRequestParams", INSTANCE, 2);
        pluginGeneratedSerialDescriptor.addElement("uri", false);
        pluginGeneratedSerialDescriptor.addElement("_meta", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        SerialDescriptor serialDescriptor;
        SubscribeRequestParams params = (SubscribeRequestParams) value;
        Intrinsics.checkNotNullParameter(params, "value");
        serialDescriptor = descriptor;
        CompositeEncoder writer = encoder.beginStructure(serialDescriptor);
        writer.encodeStringElement(serialDescriptor, 0, params.uri);
        boolean encodeDefaults = writer.shouldEncodeElementDefault(serialDescriptor, 1);
        JsonObject meta = params.meta;
        // The optional "_meta" element is written when set or when defaults are encoded
        if (encodeDefaults || meta != null) {
            // The raw JsonObject is wrapped in RequestMeta for its serializer; a null meta is
            // written as null.
            writer.encodeNullableSerializableElement(serialDescriptor, 1, RequestMetaSerializer.INSTANCE, meta != null ? new RequestMeta(meta) : null);
        }
        writer.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor;
        serialDescriptor = descriptor;
        CompositeDecoder reader = decoder.beginStructure(serialDescriptor);
        JsonObject meta = null;
        // Bitmask of elements read, bit 1 for uri and bit 2 for _meta: input with only a uri
        // yields 1, and input with both yields 3; the mask goes to the constructor along with the
        // values.
        int seen = 0;
        String uri = null;
        boolean hasMore = true;
        while (hasMore) {
            // -1 is CompositeDecoder.DECODE_DONE and ends the loop; any index other than 0 or 1
            // throws UnknownFieldException.
            int index = reader.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                hasMore = false;
            } else if (index != 0) {
                if (index != 1) {
                    throw new UnknownFieldException(index);
                }
                // The meta read so far is passed in as the previous value, and a decoded null
                // leaves meta null.
                RequestMeta requestMeta = reader.decodeNullableSerializableElement(serialDescriptor, 1, RequestMetaSerializer.INSTANCE, meta != null ? new RequestMeta(meta) : null);
                meta = requestMeta != null ? requestMeta.json : null;
                seen |= 2;
            } else {
                uri = reader.decodeStringElement(serialDescriptor, 0);
                seen |= 1;
            }
        }
        reader.endStructure(serialDescriptor);
        return new SubscribeRequestParams(seen, uri, meta);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Order matches the descriptor indexes: a String serializer for uri and a nullable
        // RequestMeta serializer for _meta.
        return new KSerializer[]{StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(RequestMetaSerializer.INSTANCE)};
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
