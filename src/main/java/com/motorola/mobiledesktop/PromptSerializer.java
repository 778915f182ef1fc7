/*
 * Serializes and deserializes Prompt objects with kotlinx.serialization, using a descriptor with
 * six elements: name, description, arguments, title, icons and _meta. serialize always writes name
 * and writes each optional element only when it is non-null or the format asks for defaults.
 * deserialize reads elements in whatever order the decoder reports them, records which ones it saw
 * in a bit mask, and passes the mask to a Prompt constructor. Element indices 0 to 5 are shared by
 * the descriptor, the encode and decode calls and childSerializers, so all of them must change
 * together.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.json.JsonObjectSerializer;
import java.util.List;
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

public final class PromptSerializer implements GeneratedSerializer {
    public static final PromptSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        // The singleton is created before the descriptor because the descriptor takes the
        // serializer as an argument.
        PromptSerializer promptSerializer = new PromptSerializer();
        INSTANCE = promptSerializer;
        // 6 is the element count and must equal the number of addElement calls below.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.Prompt", promptSerializer, 6);
        // name is the only element added with optional set to false; the other five are marked
        // optional and may be missing from the input.
        serialDescriptor.addElement("name", false);
        serialDescriptor.addElement("description", true);
        serialDescriptor.addElement("arguments", true);
        serialDescriptor.addElement("title", true);
        serialDescriptor.addElement("icons", true);
        serialDescriptor.addElement("_meta", true);
        descriptor = serialDescriptor;
    }

    @Override // com.motorola.mobiledesktop.p34
    public final void serialize(Encoder encoder, Object obj) {
        Prompt value = (Prompt) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        output.encodeStringElement(desc, 0, value.name);
        // shouldEncodeElementDefault lets the format decide whether a null description is still
        // written; otherwise a null description is left out.
        boolean encodeDescription = output.shouldEncodeElementDefault(desc, 1);
        String description = value.description;
        if (encodeDescription || description != null) {
            output.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, description);
        }
        boolean encodeArguments = output.shouldEncodeElementDefault(desc, 2);
        // The list serializers for arguments and icons come from Prompt.SERIALIZERS at positions 2 and 4.
        Lazy[] serializers = Prompt.SERIALIZERS;
        List arguments = value.arguments;
        if (encodeArguments || arguments != null) {
            // The list serializers are lazy, and getValue builds one on its first use.
            output.encodeNullableSerializableElement(desc, 2, (KSerializer) serializers[2].getValue(), arguments);
        }
        boolean encodeTitle = output.shouldEncodeElementDefault(desc, 3);
        String title = value.title;
        if (encodeTitle || title != null) {
            output.encodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, title);
        }
        boolean encodeIcons = output.shouldEncodeElementDefault(desc, 4);
        List icons = value.icons;
        if (encodeIcons || icons != null) {
            output.encodeNullableSerializableElement(desc, 4, (KSerializer) serializers[4].getValue(), icons);
        }
        boolean encodeMeta = output.shouldEncodeElementDefault(desc, 5);
        JsonObject meta = value.meta;
        if (encodeMeta || meta != null) {
            // _meta is written as a raw JSON object through JsonObjectSerializer.
            output.encodeNullableSerializableElement(desc, 5, JsonObjectSerializer.INSTANCE, meta);
        }
        // endStructure must close the structure opened by beginStructure, even when every optional
        // element was skipped.
        output.endStructure(desc);
    }

    @Override // com.motorola.mobiledesktop.p34
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        Lazy[] serializers = Prompt.SERIALIZERS;
        // Bit i of mask is set when element i was read; input holding only name and title gives 1
        // | 8 = 9.
        int mask = 0;
        String name = null;
        String description = null;
        List arguments = null;
        String title = null;
        List icons = null;
        JsonObject meta = null;
        boolean decoding = true;
        // decodeElementIndex returns element indices until -1, which ends the structure; elements
        // it never reports keep their null starting values.
        while (decoding) {
            int index = input.decodeElementIndex(desc);
            switch (index) {
                case -1:
                    decoding = false;
                    break;
                case 0:
                    name = input.decodeStringElement(desc, 0);
                    mask |= 1;
                    break;
                case 1:
                    // The previous value is passed back, so the format can merge it if the element
                    // appears more than once.
                    description = input.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, description);
                    mask |= 2;
                    break;
                case 2:
                    arguments = input.decodeNullableSerializableElement(desc, 2, (KSerializer) serializers[2].getValue(), arguments);
                    mask |= 4;
                    break;
                case 3:
                    title = input.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, title);
                    mask |= 8;
                    break;
                case 4:
                    icons = input.decodeNullableSerializableElement(desc, 4, (KSerializer) serializers[4].getValue(), icons);
                    mask |= 16;
                    break;
                case 5:
                    meta = input.decodeNullableSerializableElement(desc, 5, JsonObjectSerializer.INSTANCE, meta);
                    mask |= 32;
                    break;
                // An index outside 0 to 5 is one this descriptor does not have, and decoding fails
                // with UnknownFieldException.
                default:
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(desc);
        // The mask travels with the six values, so the constructor knows which elements actually
        // came from the input.
        return new Prompt(mask, name, description, arguments, title, icons, meta);
    }

    @Override // com.motorola.mobiledesktop.p34
    public final KSerializer[] childSerializers() {
        Lazy[] serializers = Prompt.SERIALIZERS;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable((KSerializer) serializers[2].getValue()), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable((KSerializer) serializers[4].getValue()), BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE)};
    }

    @Override // com.motorola.mobiledesktop.p34
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
