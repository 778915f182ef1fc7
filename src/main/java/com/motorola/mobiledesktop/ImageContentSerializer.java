/*
 * kotlinx.serialization serializer for ImageContent under the serial name
 * io.modelcontextprotocol.kotlin.sdk.types.ImageContent, with five elements: data, mimeType,
 * annotations, _meta and type. The singleton and its descriptor are built in the static
 * initializer. Both serialize and deserialize go through that descriptor, so element indices 0 to
 * 4 must keep the order of the addElement calls, and childSerializers must list serializers in
 * that same order. Writing always emits data, mimeType and type, and emits annotations and _meta
 * only when non-null or when the encoder asks for defaults. Reading accepts elements in any order
 * and records which ones arrived in a bitmask.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.json.JsonObjectSerializer;

import kotlin.Lazy;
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

public final class ImageContentSerializer implements GeneratedSerializer {
    /**
     * Shared stateless instance; it is created before the descriptor so the descriptor can refer
     * to it.
     */
    public static final ImageContentSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        ImageContentSerializer imageContentSerializer = new ImageContentSerializer();
        INSTANCE = imageContentSerializer;
        // The 5 is the element count and must match the number of addElement calls below.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.ImageContent", imageContentSerializer, 5);
        pluginGeneratedSerialDescriptor.addElement("data", false);
        pluginGeneratedSerialDescriptor.addElement("mimeType", false);
        // The true flag marks annotations, _meta and type as optional; data and mimeType are
        // required.
        pluginGeneratedSerialDescriptor.addElement("annotations", true);
        pluginGeneratedSerialDescriptor.addElement("_meta", true);
        pluginGeneratedSerialDescriptor.addElement("type", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder valueEncoder2, Object value) {
        ImageContent imageContent = (ImageContent) value;
        Intrinsics.checkNotNullParameter(imageContent, "value");
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeEncoder beginStructure = valueEncoder2.beginStructure(descriptor2);
        beginStructure.encodeStringElement(descriptor2, 0, imageContent.data);
        beginStructure.encodeStringElement(descriptor2, 1, imageContent.mimeType);
        // Optional elements are written when defaults are encoded or the value is set
        boolean encodeDefaults = beginStructure.shouldEncodeElementDefault(descriptor2, 2);
        Annotations annotations = imageContent.annotations;
        if (encodeDefaults || annotations != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 2, AnnotationsSerializer.INSTANCE, annotations);
        }
        boolean encodeDefaults2 = beginStructure.shouldEncodeElementDefault(descriptor2, 3);
        JsonObject meta = imageContent.meta;
        if (encodeDefaults2 || meta != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 3, JsonObjectSerializer.INSTANCE, meta);
        }
        // The type serializer is resolved lazily from ImageContent.serializers[4]. It is written
        // unconditionally, even though the descriptor marks it optional.
        beginStructure.encodeSerializableElement(descriptor2, 4, (KSerializer) ImageContent.serializers[4].getValue(), imageContent.type);
        beginStructure.endStructure(descriptor2);
    }

    /**
     * Returns one serializer per element in index order. Indices 2 and 3 are wrapped as nullable
     * to match the nullable encode and decode calls used for annotations and _meta.
     */
    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] serializers = ImageContent.serializers;
        KSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(AnnotationsSerializer.INSTANCE), BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE), (KSerializer) serializers[4].getValue()};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder2) {
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeDecoder beginStructure = decoder2.beginStructure(descriptor2);
        Lazy[] serializers = ImageContent.serializers;
        // Bit 1 marks data, 2 mimeType, 4 annotations, 8 _meta and 16 type. For example, input
        // holding only data and mimeType yields mask 3, which tells the constructor which elements
        // were present.
        int mask = 0;
        String data = null;
        String mimeType = null;
        Annotations annotations = null;
        JsonObject meta = null;
        ContentSerializers type = null;
        boolean decoding = true;
        while (decoding) {
            int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
            // An index of -1 is the decoder's end-of-structure signal and stops the loop.
            if (decodeElementIndex != -1) {
                if (decodeElementIndex != 0) {
                    if (decodeElementIndex != 1) {
                        if (decodeElementIndex != 2) {
                            if (decodeElementIndex != 3) {
                                if (decodeElementIndex != 4) {
                                    // Any index outside 0 to 4 aborts decoding with
                                    // UnknownFieldException.
                                    throw new UnknownFieldException(decodeElementIndex);
                                }
                                // The value decoded so far is passed as the previous value, so a
                                // repeated key replaces the earlier result.
                                type = beginStructure.decodeSerializableElement(descriptor2, 4, (KSerializer) serializers[4].getValue(), type);
                                mask |= 16;
                            } else {
                                meta = beginStructure.decodeNullableSerializableElement(descriptor2, 3, JsonObjectSerializer.INSTANCE, meta);
                                mask |= 8;
                            }
                        } else {
                            annotations = beginStructure.decodeNullableSerializableElement(descriptor2, 2, AnnotationsSerializer.INSTANCE, annotations);
                            mask |= 4;
                        }
                    } else {
                        mimeType = beginStructure.decodeStringElement(descriptor2, 1);
                        mask |= 2;
                    }
                } else {
                    data = beginStructure.decodeStringElement(descriptor2, 0);
                    mask |= 1;
                }
            } else {
                decoding = false;
            }
        }
        // Must follow the loop so the decoder can close the structure before the object is built.
        beginStructure.endStructure(descriptor2);
        return new ImageContent(mask, data, mimeType, annotations, meta, type);
    }

    /**
     * Delegates to the interface's default implementation.
     */
    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
