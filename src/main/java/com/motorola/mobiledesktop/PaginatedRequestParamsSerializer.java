/*
 * kotlinx.serialization serializer for PaginatedRequestParams, described under the model context
 * protocol SDK serial name with two optional elements: cursor, a nullable string, and _meta, a
 * nullable RequestMeta. Serializing writes each element only when the format asks for defaults or
 * the value is non-null, and the meta JsonObject is wrapped in a RequestMeta for encoding.
 * Deserializing loops over element indices and collects both values plus a bitmask of which ones
 * appeared. It then hands all three to the PaginatedRequestParams constructor. The static
 * initializer builds INSTANCE and the descriptor together.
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

public final class PaginatedRequestParamsSerializer implements GeneratedSerializer {
    public static final PaginatedRequestParamsSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public final KSerializer[] childSerializers() {
        // The order matches the descriptor's element indices: 0 is the nullable cursor string and
        // 1 is the nullable RequestMeta.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(RequestMetaSerializer.INSTANCE)};
    }

    static {
        PaginatedRequestParamsSerializer paginatedRequestParamsSerializer = new PaginatedRequestParamsSerializer();
        INSTANCE = paginatedRequestParamsSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.PaginatedRequestParams", paginatedRequestParamsSerializer, 2);
        // The true flag marks an element as optional, so input that lacks it still decodes.
        pluginGeneratedSerialDescriptor.addElement("cursor", true);
        pluginGeneratedSerialDescriptor.addElement("_meta", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        PaginatedRequestParams value2 = (PaginatedRequestParams) value;
        // The cast throws ClassCastException for any other type, and checkNotNullParameter rejects
        // null before the structure is opened.
        Intrinsics.checkNotNullParameter(value2, "value");
        SerialDescriptor annotatedDeclaration = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(annotatedDeclaration);
        // For example, a null cursor with defaults not requested writes no cursor entry at all.
        if (beginStructure.shouldEncodeElementDefault(annotatedDeclaration, 0) || value2.cursor != null) {
            beginStructure.encodeNullableSerializableElement(annotatedDeclaration, 0, StringSerializer.INSTANCE, value2.cursor);
        }
        if (beginStructure.shouldEncodeElementDefault(annotatedDeclaration, 1) || value2.meta != null) {
            // The stored JsonObject is wrapped in a new RequestMeta so that RequestMetaSerializer
            // can write it, and a null meta stays null.
            beginStructure.encodeNullableSerializableElement(annotatedDeclaration, 1, RequestMetaSerializer.INSTANCE, value2.meta != null ? new RequestMeta(value2.meta) : null);
        }
        beginStructure.endStructure(annotatedDeclaration);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor annotatedDeclaration = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(annotatedDeclaration);
        String str = null;
        // z keeps the loop running, and i builds a presence mask with bit 1 for cursor and bit 2
        // for _meta.
        boolean z = true;
        int i = 0;
        JsonObject jsonObject2 = null;
        while (z) {
            int decodeElementIndex = beginStructure.decodeElementIndex(annotatedDeclaration);
            // -1 is CompositeDecoder.DECODE_DONE, which means no elements remain.
            if (decodeElementIndex != -1) {
                if (decodeElementIndex != 0) {
                    if (decodeElementIndex == 1) {
                        // Any meta decoded earlier is rewrapped and passed as the previous value.
                        // Only the JsonObject inside the result is kept.
                        RequestMeta requestMeta = beginStructure.decodeNullableSerializableElement(annotatedDeclaration, 1, RequestMetaSerializer.INSTANCE, jsonObject2 != null ? new RequestMeta(jsonObject2) : null);
                        jsonObject2 = requestMeta != null ? requestMeta.json : null;
                        i |= 2;
                    } else {
                        // Any index other than 0 and 1 is rejected.
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                } else {
                    // If cursor occurs more than once, each occurrence reassigns str, so the last
                    // one wins.
                    str = beginStructure.decodeNullableSerializableElement(annotatedDeclaration, 0, StringSerializer.INSTANCE, str);
                    i |= 1;
                }
            } else {
                z = false;
            }
        }
        beginStructure.endStructure(annotatedDeclaration);
        // For example, input holding only cursor gives i = 1 and a null JsonObject, while input
        // holding both elements gives i = 3.
        return new PaginatedRequestParams(i, str, jsonObject2);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // Uses the GeneratedSerializer default implementation.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
