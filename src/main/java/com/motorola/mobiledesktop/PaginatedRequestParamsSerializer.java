package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

/**
 * Serializer for PaginatedRequestParams, whose two fields, cursor and _meta, are both nullable and
 * optional.
 */
public final class PaginatedRequestParamsSerializer implements GeneratedSerializer {
    public static final PaginatedRequestParamsSerializer INSTANCE;
    private static final AnnotatedDeclaration descriptor;

    @Override
    public final KSerializer2[] childSerializers() {
        return new KSerializer2[]{ViewModelProvider.nullable(StringSerializer.INSTANCE), ViewModelProvider.nullable(RequestMetaSerializer.INSTANCE)};
    }

    static {
        PaginatedRequestParamsSerializer paginatedRequestParamsSerializer = new PaginatedRequestParamsSerializer();
        INSTANCE = paginatedRequestParamsSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.PaginatedRequestParams", paginatedRequestParamsSerializer, 2);
        // The true flag marks the element optional, so input may leave it out.
        pluginGeneratedSerialDescriptor.addElement("cursor", true);
        pluginGeneratedSerialDescriptor.addElement("_meta", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(ValueEncoder2 encoder, Object value) {
        PaginatedRequestParams value2 = (PaginatedRequestParams) value;
        Intrinsics.checkNotNullParameter(value2, "value");
        AnnotatedDeclaration annotatedDeclaration = descriptor;
        FieldWriter beginStructure = encoder.beginStructure(annotatedDeclaration);
        // A field is written when it is non-null or when isEnabled is true for the descriptor.
        // Otherwise a null field is left out of the output.
        if (beginStructure.isEnabled(annotatedDeclaration) || value2.cursor != null) {
            beginStructure.putLazyObject(annotatedDeclaration, 0, StringSerializer.INSTANCE, value2.cursor);
        }
        if (beginStructure.isEnabled(annotatedDeclaration) || value2.meta != null) {
            // meta is held as raw JSON and is wrapped in RequestMeta only for encoding.
            beginStructure.putLazyObject(annotatedDeclaration, 1, RequestMetaSerializer.INSTANCE, value2.meta != null ? new RequestMeta(value2.meta) : null);
        }
        beginStructure.begin(annotatedDeclaration);
    }

    @Override
    public final Object deserialize(Decoder2 decoder) {
        AnnotatedDeclaration annotatedDeclaration = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(annotatedDeclaration);
        String str = null;
        boolean z = true;
        int i = 0;
        JsonObject2 jsonObject2 = null;
        while (z) {
            // Index -1 ends the loop, 0 is cursor and 1 is _meta. Any other index throws
            // UnknownFieldException.
            int decodeElementIndex = beginStructure.decodeElementIndex(annotatedDeclaration);
            if (decodeElementIndex != -1) {
                if (decodeElementIndex != 0) {
                    if (decodeElementIndex == 1) {
                        // The value decoded so far is passed in as the previous value, so a
                        // repeated field can build on it.
                        RequestMeta requestMeta = (RequestMeta) beginStructure.decodeNullableSerializableElement(annotatedDeclaration, 1, RequestMetaSerializer.INSTANCE, jsonObject2 != null ? new RequestMeta(jsonObject2) : null);
                        jsonObject2 = requestMeta != null ? requestMeta.json : null;
                        // i records which fields were seen: bit 1 for cursor and bit 2 for _meta.
                        // For example, both present gives 3, and the constructor receives this
                        // mask.
                        i |= 2;
                    } else {
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                } else {
                    str = (String) beginStructure.decodeNullableSerializableElement(annotatedDeclaration, 0, StringSerializer.INSTANCE, str);
                    i |= 1;
                }
            } else {
                z = false;
            }
        }
        beginStructure.endStructure(annotatedDeclaration);
        return new PaginatedRequestParams(i, str, jsonObject2);
    }

    @Override
    public final AnnotatedDeclaration getDescriptor() {
        return descriptor;
    }
}
