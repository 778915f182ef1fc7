/*
 * Converts TextContent to and from a four-element structure through the kotlinx.serialization
 * encoder and decoder API, using one shared instance and a descriptor built once in the static
 * initializer. The elements, in index order, are text, annotations, _meta and type, and only text
 * is required. serialize always writes text and type, and writes the two nullable elements only
 * when they are non-null or the format asks for defaults. deserialize accepts elements in any
 * order, records which ones it saw in a bit mask and passes that mask with the values to the
 * TextContent constructor.
 */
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

public final class TextContentSerializer implements GeneratedSerializer {
    public static final TextContentSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        TextContentSerializer textContentSerializer = new TextContentSerializer();
        INSTANCE = textContentSerializer;
        // The final constructor argument is the element count, and each addElement call fixes an
        // element's index by its order, so indexes 0 to 3 below must match these calls.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.TextContent", textContentSerializer, 4);
        pluginGeneratedSerialDescriptor.addElement("text", false);
        // The second argument marks the element optional; text is the only element a decoder must
        // find.
        pluginGeneratedSerialDescriptor.addElement("annotations", true);
        pluginGeneratedSerialDescriptor.addElement("_meta", true);
        pluginGeneratedSerialDescriptor.addElement("type", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        TextContent value = (TextContent) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder writer = encoder.beginStructure(serialDescriptor);
        writer.encodeStringElement(serialDescriptor, 0, value.text);
        // Annotations are written when the format asks for default values or the value is
        // non-null, so a null annotations field normally leaves no key in the output.
        boolean hasLazyPrefix = writer.shouldEncodeElementDefault(serialDescriptor, 1);
        Annotations annotations = value.annotations;
        if (hasLazyPrefix || annotations != null) {
            writer.encodeNullableSerializableElement(serialDescriptor, 1, AnnotationsSerializer.INSTANCE, annotations);
        }
        boolean hasLazyPrefix2 = writer.shouldEncodeElementDefault(serialDescriptor, 2);
        JsonObject jsonObject2 = value.meta;
        if (hasLazyPrefix2 || jsonObject2 != null) {
            writer.encodeNullableSerializableElement(serialDescriptor, 2, JsonObjectSerializer.INSTANCE, jsonObject2);
        }
        // Type is written with no default check, so it appears in every encoded object, using the
        // serializer held at index 3 of TextContent's lazy array.
        writer.encodeSerializableElement(serialDescriptor, 3, (KSerializer) TextContent.childSerializers[3].getValue(), value.contentType);
        writer.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder decode = decoder.beginStructure(serialDescriptor);
        kotlin.Lazy[] lazySerializers = TextContent.childSerializers;
        // Bit mask of elements seen: bit 0 text, 1 annotations, 2 _meta, 3 type. Input holding
        // only text and type gives 1 | 8 = 9.
        int i = 0;
        boolean z = true;
        String str = null;
        Annotations annotations = null;
        JsonObject jsonObject2 = null;
        ContentSerializers contentSerializers2 = null;
        while (z) {
            int index = decode.decodeElementIndex(serialDescriptor);
            // Minus one is CompositeDecoder.DECODE_DONE, which ends the loop once the decoder has
            // no more elements.
            if (index == -1) {
                z = false;
            } else if (index == 0) {
                str = decode.decodeStringElement(serialDescriptor, 0);
                i |= 1;
            } else if (index == 1) {
                // The value decoded so far is passed back in, so a repeated key hands the decoder
                // the earlier value.
                annotations = decode.decodeNullableSerializableElement(serialDescriptor, 1, AnnotationsSerializer.INSTANCE, annotations);
                i |= 2;
            } else if (index == 2) {
                jsonObject2 = decode.decodeNullableSerializableElement(serialDescriptor, 2, JsonObjectSerializer.INSTANCE, jsonObject2);
                i |= 4;
            } else if (index != 3) {
                throw new UnknownFieldException(index);
            } else {
                contentSerializers2 = decode.decodeSerializableElement(serialDescriptor, 3, (KSerializer) lazySerializers[3].getValue(), contentSerializers2);
                i |= 8;
            }
        }
        decode.endStructure(serialDescriptor);
        // Elements absent from the input reach the constructor as null, with their bits clear in
        // the mask.
        return new TextContent(i, str, annotations, jsonObject2, contentSerializers2);
    }

    @Override
    public final KSerializer[] childSerializers() {
        kotlin.Lazy[] lazySerializers = TextContent.childSerializers;
        // The order must follow the descriptor's indexes; annotations and _meta are wrapped as
        // nullable to match their nullable fields.
        return new KSerializer[]{StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(AnnotationsSerializer.INSTANCE), BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE), (KSerializer) lazySerializers[3].getValue()};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // Uses the interface default, since TextContent has no type parameters.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
