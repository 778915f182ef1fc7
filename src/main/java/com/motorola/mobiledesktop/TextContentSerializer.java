package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

/**
 * Element indices 0 text, 1 annotations, 2 _meta, 3 type must agree across serialize, deserialize
 * and childSerializers. Only text is added as non-optional.
 */
public final class TextContentSerializer implements GeneratedSerializer {
    public static final TextContentSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        // INSTANCE is set before the descriptor is built because the descriptor takes the
        // serializer itself.
        TextContentSerializer textContentSerializer = new TextContentSerializer();
        INSTANCE = textContentSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.TextContent", textContentSerializer, 4);
        pluginGeneratedSerialDescriptor.addElement("text", false);
        pluginGeneratedSerialDescriptor.addElement("annotations", true);
        pluginGeneratedSerialDescriptor.addElement("_meta", true);
        pluginGeneratedSerialDescriptor.addElement("type", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(ValueEncoder2 encoder, Object obj) {
        TextContent value = (TextContent) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor serialDescriptor = descriptor;
        FieldWriter writer = encoder.beginStructure(serialDescriptor);
        writer.putStringField(serialDescriptor, 0, value.text);
        boolean hasLazyPrefix = writer.isEnabled(serialDescriptor);
        Annotations annotations = value.annotations;
        if (hasLazyPrefix || annotations != null) {
            writer.putLazyObject(serialDescriptor, 1, AnnotationsSerializer.INSTANCE, annotations);
        }
        boolean hasLazyPrefix2 = writer.isEnabled(serialDescriptor);
        JsonObject2 jsonObject2 = value.meta;
        if (hasLazyPrefix2 || jsonObject2 != null) {
            writer.putLazyObject(serialDescriptor, 2, IconsSerializer.INSTANCE, jsonObject2);
        }
        writer.putObjectField(serialDescriptor, 3, (KSerializer2) TextContent.childSerializers[3].getValue(), value.contentType);
        writer.begin(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder2 decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder decode = decoder.beginStructure(serialDescriptor);
        LazySerializer[] lazySerializers = TextContent.childSerializers;
        int i = 0;
        boolean z = true;
        String str = null;
        Annotations annotations = null;
        JsonObject2 jsonObject2 = null;
        ContentSerializers contentSerializers2 = null;
        while (z) {
            int index = decode.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                z = false;
            } else if (index == 0) {
                str = decode.decodeStringElement(serialDescriptor, 0);
                i |= 1;
            } else if (index == 1) {
                annotations = (Annotations) decode.decodeNullableSerializableElement(serialDescriptor, 1, AnnotationsSerializer.INSTANCE, annotations);
                i |= 2;
            } else if (index == 2) {
                jsonObject2 = (JsonObject2) decode.decodeNullableSerializableElement(serialDescriptor, 2, IconsSerializer.INSTANCE, jsonObject2);
                i |= 4;
            } else if (index != 3) {
                throw new UnknownFieldException(index);
            } else {
                contentSerializers2 = (ContentSerializers) decode.decodeSerializableElement(serialDescriptor, 3, (KSerializer2) lazySerializers[3].getValue(), contentSerializers2);
                i |= 8;
            }
        }
        decode.endStructure(serialDescriptor);
        return new TextContent(i, str, annotations, jsonObject2, contentSerializers2);
    }

    @Override
    public final KSerializer2[] childSerializers() {
        LazySerializer[] lazySerializers = TextContent.childSerializers;
        return new KSerializer2[]{StringSerializer.INSTANCE, SerializerUtils.nullable(AnnotationsSerializer.INSTANCE), SerializerUtils.nullable(IconsSerializer.INSTANCE), (KSerializer2) lazySerializers[3].getValue()};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
