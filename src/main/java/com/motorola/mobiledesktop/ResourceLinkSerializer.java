/*
 * A kotlinx.serialization serializer for ResourceLink that describes ten elements under the serial
 * name given in its descriptor. serialize always writes name, uri and type, and writes each of the
 * seven other fields only when it is non-null or the encoder asks for defaults. deserialize reads
 * elements in whatever order the decoder reports them and records the indices it has seen in a
 * bitmask. It then passes that mask together with the values to ResourceLink's constructor. The
 * icons and type elements use serializers taken from the lazy slots 5 and 9 of
 * ResourceLink.childSerializers.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.internal.LongSerializer;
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

public final class ResourceLinkSerializer implements GeneratedSerializer {
    /**
     * The single shared instance; it is also handed to the descriptor as its generated serializer
     * during static initialization.
     */
    public static final ResourceLinkSerializer INSTANCE = new ResourceLinkSerializer();
    /**
     * Built once in the static initializer below. Its element indices 0 to 9 must line up with the
     * indices used in serialize, deserialize and childSerializers, or fields would be written or
     * read under the wrong name.
     */
    private static final SerialDescriptor descriptor;

    static {
        // Declares ten elements, matching the ten addElement calls that follow.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.ResourceLink", INSTANCE, 10);
        // The second argument marks the element as optional. name and uri are required, while
        // every other element, type included, may be absent from the input.
        pluginGeneratedSerialDescriptor.addElement("name", false);
        pluginGeneratedSerialDescriptor.addElement("uri", false);
        pluginGeneratedSerialDescriptor.addElement("title", true);
        pluginGeneratedSerialDescriptor.addElement("size", true);
        pluginGeneratedSerialDescriptor.addElement("mimeType", true);
        pluginGeneratedSerialDescriptor.addElement("icons", true);
        pluginGeneratedSerialDescriptor.addElement("description", true);
        pluginGeneratedSerialDescriptor.addElement("annotations", true);
        pluginGeneratedSerialDescriptor.addElement("_meta", true);
        pluginGeneratedSerialDescriptor.addElement("type", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ResourceLink value = (ResourceLink) obj;
        // A null value throws here, before beginStructure, so nothing is written.
        Intrinsics.checkNotNullParameter(value, "value");
        CompositeEncoder output = encoder.beginStructure(descriptor);
        output.encodeStringElement(descriptor, 0, value.name);
        output.encodeStringElement(descriptor, 1, value.uri);
        // A null optional field is omitted unless shouldEncodeElementDefault asks for defaults.
        // For example, a null title is skipped by default but written as an explicit null when the
        // format requests default values.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.title != null) {
            output.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, value.title);
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.size != null) {
            output.encodeNullableSerializableElement(descriptor, 3, LongSerializer.INSTANCE, value.size);
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.mimeType != null) {
            output.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, value.mimeType);
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.icons != null) {
            output.encodeNullableSerializableElement(descriptor, 5, (KSerializer) ResourceLink.childSerializers[5].getValue(), value.icons);
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.description != null) {
            output.encodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, value.description);
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.annotations != null) {
            output.encodeNullableSerializableElement(descriptor, 7, AnnotationsSerializer.INSTANCE, value.annotations);
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.meta != null) {
            output.encodeNullableSerializableElement(descriptor, 8, JsonObjectSerializer.INSTANCE, value.meta);
        }
        // type is written unconditionally, even though the descriptor marks it optional.
        output.encodeSerializableElement(descriptor, 9, (KSerializer) ResourceLink.childSerializers[9].getValue(), value.linkType);
        // Closes the structure opened by beginStructure; the two calls must pair up for the
        // encoder to finish the object.
        output.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        int i;
        CompositeDecoder input = decoder.beginStructure(descriptor);
        Lazy[] object2Arr = ResourceLink.childSerializers;
        String str = null;
        String str2 = null;
        String str3 = null;
        Long l = null;
        String str4 = null;
        List list = null;
        String str5 = null;
        Annotations annotations = null;
        JsonObject jsonObject = null;
        ContentSerializers contentSerializers = null;
        // Bitmask of decoded elements, where bit n is set once element n is read. For example,
        // input holding only name, uri and size gives 1 | 2 | 8 = 11. The mask is passed as the
        // first constructor argument.
        int i3 = 0;
        boolean z = true;
        while (z) {
            // -1 is CompositeDecoder.DECODE_DONE and ends the loop. Any index outside 0 to 9
            // throws UnknownFieldException.
            int decodeElementIndex = input.decodeElementIndex(descriptor);
            switch (decodeElementIndex) {
                case -1:
                    z = false;
                    break;
                case 0:
                    str = input.decodeStringElement(descriptor, 0);
                    i = 1;
                    i3 |= i;
                    break;
                case 1:
                    str2 = input.decodeStringElement(descriptor, 1);
                    i = 2;
                    i3 |= i;
                    break;
                case 2:
                    // The value decoded so far is passed as the previousValue argument of the
                    // decode call.
                    str3 = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, str3);
                    i3 |= 4;
                    break;
                case 3:
                    l = input.decodeNullableSerializableElement(descriptor, 3, LongSerializer.INSTANCE, l);
                    i3 |= 8;
                    break;
                case 4:
                    str4 = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, str4);
                    i3 |= 16;
                    break;
                case 5:
                    list = input.decodeNullableSerializableElement(descriptor, 5, (KSerializer) object2Arr[5].getValue(), list);
                    i3 |= 32;
                    break;
                case 6:
                    str5 = input.decodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, str5);
                    i3 |= 64;
                    break;
                case 7:
                    annotations = input.decodeNullableSerializableElement(descriptor, 7, AnnotationsSerializer.INSTANCE, annotations);
                    i3 |= 128;
                    break;
                case 8:
                    jsonObject = input.decodeNullableSerializableElement(descriptor, 8, JsonObjectSerializer.INSTANCE, jsonObject);
                    i3 |= 256;
                    break;
                case 9:
                    contentSerializers = input.decodeSerializableElement(descriptor, 9, (KSerializer) object2Arr[9].getValue(), contentSerializers);
                    i3 |= 512;
                    break;
                default:
                    throw new UnknownFieldException(decodeElementIndex);
            }
        }
        // Ends the structure only after the loop has seen DECODE_DONE, pairing with beginStructure
        // above.
        input.endStructure(descriptor);
        // Fields that never appeared in the input stay null and their bits stay clear in i3.
        return new ResourceLink(i3, str, str2, str3, l, str4, list, str5, annotations, jsonObject, contentSerializers);
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] object2Arr = ResourceLink.childSerializers;
        return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable((KSerializer) object2Arr[5].getValue()), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(AnnotationsSerializer.INSTANCE), BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE), (KSerializer) object2Arr[9].getValue()};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // Delegates to the library default, which reports no type-parameter serializers.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
