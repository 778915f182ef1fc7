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
 * Element indices must match the descriptor built below: 0 is "uri" (required) and 1 is "_meta"
 * (optional). childSerializers keeps the same order.
 */
public final class ReadResourceRequestParamsSerializer implements GeneratedSerializer {
    public static final ReadResourceRequestParamsSerializer INSTANCE =
            new ReadResourceRequestParamsSerializer();

    private static final SerialDescriptor descriptor;

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ReadResourceRequestParams params = (ReadResourceRequestParams) value;

        Intrinsics.checkNotNullParameter(params, "value");

        CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);

        compositeEncoder.encodeStringElement(descriptor, 0, params.uri);
        {
            boolean encodeDefault = compositeEncoder.shouldEncodeElementDefault(descriptor, 1);

            JsonObject meta = params.meta;
            // _meta is written only when it is non-null or isEnabled reports true for this
            // descriptor. Otherwise the key is omitted.
            if (encodeDefault || meta != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 1, JsonObjectSerializer.INSTANCE, meta);
            }
        }

        compositeEncoder.endStructure(descriptor);

    }

    @Override
    public final Object deserialize(Decoder decoder) {

        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        boolean decoding = true;
        int seenMask = 0;
        String uri = null;

        JsonObject meta = null;
        while (decoding) {
            int index = compositeDecoder.decodeElementIndex(descriptor);
            switch (index) {
                // -1 marks the end of the structure. Any index other than 0 or 1 throws
                // UnknownFieldException.
                case -1:
                    decoding = false;
                    break;
                case 0:
                    uri = compositeDecoder.decodeStringElement(descriptor, 0);
                    // seenMask gets bit 1 for uri and bit 2 for _meta. For example, it is 1 when
                    // only uri arrived and 3 when both did.
                    seenMask |= 1;
                    break;
                case 1:
                    meta = compositeDecoder.decodeNullableSerializableElement(descriptor, index, JsonObjectSerializer.INSTANCE, meta);
                    seenMask |= 2;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }


        compositeDecoder.endStructure(descriptor);

        return new ReadResourceRequestParams(seenMask, uri, meta);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {

        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor(
                "io.modelcontextprotocol.kotlin.sdk.types.ReadResourceRequestParams",
                INSTANCE,
                2);
        builder.addElement("uri", false);
        builder.addElement("_meta", true);
        descriptor = builder;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
