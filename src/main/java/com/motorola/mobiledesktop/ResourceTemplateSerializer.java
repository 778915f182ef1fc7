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
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectSerializer;

/**
 * Serializer for ResourceTemplate with eight elements: uriTemplate (0) and name (1) are required; description (2),
 * mimeType (3), title (4), annotations (5), icons (6, through the class's lazy list serializer) and _meta (7) are
 * written only when set or when defaults are encoded.
 */
public final class ResourceTemplateSerializer implements GeneratedSerializer {
    public static final ResourceTemplateSerializer INSTANCE = new ResourceTemplateSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor serialDescriptorBuilder = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.ResourceTemplate", INSTANCE, 8);
        serialDescriptorBuilder.addElement("uriTemplate", false);
        serialDescriptorBuilder.addElement("name", false);
        serialDescriptorBuilder.addElement("description", true);
        serialDescriptorBuilder.addElement("mimeType", true);
        serialDescriptorBuilder.addElement("title", true);
        serialDescriptorBuilder.addElement("annotations", true);
        serialDescriptorBuilder.addElement("icons", true);
        serialDescriptorBuilder.addElement("_meta", true);
        descriptor = serialDescriptorBuilder;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ResourceTemplate value = (ResourceTemplate) obj;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        beginStructure.encodeStringElement(serialDescriptor, 0, value.uriTemplate);
        beginStructure.encodeStringElement(serialDescriptor, 1, value.templateName);
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 2) || value.templateDescription != null) {
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, value.templateDescription);
        }
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 3) || value.mimeType != null) {
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, value.mimeType);
        }
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 4) || value.templateTitle != null) {
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, value.templateTitle);
        }
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 5) || value.annotations != null) {
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 5, AnnotationsSerializer.INSTANCE, value.annotations);
        }
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 6) || value.icons != null) {
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 6, (KSerializer) ResourceTemplate.$childSerializers[6].getValue(), value.icons);
        }
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 7) || value.meta != null) {
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 7, JsonObjectSerializer.INSTANCE, value.meta);
        }
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        // Bit i of the mask says that element i was read; the constructor checks the required ones.
        int i = 0;
        String uriTemplate = null;
        String templateName = null;
        String templateDescription = null;
        String mimeType = null;
        String templateTitle = null;
        Annotations annotations = null;
        List icons = null;
        JsonObject meta = null;
        boolean z = true;
        while (z) {
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            if (decodeElementIndex == -1) {
                z = false;
            } else if (decodeElementIndex == 0) {
                uriTemplate = beginStructure.decodeStringElement(serialDescriptor, 0);
                i |= 1;
            } else if (decodeElementIndex == 1) {
                templateName = beginStructure.decodeStringElement(serialDescriptor, 1);
                i |= 2;
            } else if (decodeElementIndex == 2) {
                templateDescription = beginStructure.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, templateDescription);
                i |= 4;
            } else if (decodeElementIndex == 3) {
                mimeType = beginStructure.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, mimeType);
                i |= 8;
            } else if (decodeElementIndex == 4) {
                templateTitle = beginStructure.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, templateTitle);
                i |= 16;
            } else if (decodeElementIndex == 5) {
                annotations = beginStructure.decodeNullableSerializableElement(serialDescriptor, 5, AnnotationsSerializer.INSTANCE, annotations);
                i |= 32;
            } else if (decodeElementIndex == 6) {
                icons = beginStructure.decodeNullableSerializableElement(serialDescriptor, 6, (KSerializer) ResourceTemplate.$childSerializers[6].getValue(), icons);
                i |= 64;
            } else if (decodeElementIndex == 7) {
                meta = beginStructure.decodeNullableSerializableElement(serialDescriptor, 7, JsonObjectSerializer.INSTANCE, meta);
                i |= 128;
            } else {
                throw new UnknownFieldException(decodeElementIndex);
            }
        }
        beginStructure.endStructure(serialDescriptor);
        return new ResourceTemplate(i, uriTemplate, templateName, templateDescription, mimeType, templateTitle, annotations, icons, meta);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(AnnotationsSerializer.INSTANCE), BuiltinSerializersKt.getNullable((KSerializer) ResourceTemplate.$childSerializers[6].getValue()), BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE)};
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
