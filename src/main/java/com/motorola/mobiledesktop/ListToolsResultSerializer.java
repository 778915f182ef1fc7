/*
 * Converts ListToolsResult objects to and from kotlinx.serialization formats, using a required
 * tools list and optional nextCursor and _meta elements. A single descriptor, built once in the
 * static block, drives both directions. serialize writes the elements by index. deserialize reads
 * indices until the decoder signals the end, collecting the values and a presence mask that it
 * passes to the ListToolsResult constructor.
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

public final class ListToolsResultSerializer implements GeneratedSerializer {
    public static final ListToolsResultSerializer INSTANCE = new ListToolsResultSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor serialDescriptorBuilder = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.ListToolsResult", INSTANCE, 3);
        // Element order fixes the indices used everywhere below: 0 is tools, 1 is nextCursor and 2
        // is _meta. The boolean flags the last two as optional in the descriptor.
        serialDescriptorBuilder.addElement("tools", false);
        serialDescriptorBuilder.addElement("nextCursor", true);
        serialDescriptorBuilder.addElement("_meta", true);
        descriptor = serialDescriptorBuilder;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        Intrinsics.checkNotNullParameter((ListToolsResult) obj, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        beginStructure.encodeSerializableElement(serialDescriptor, 0, (KSerializer) ListToolsResult.childSerializers[0].getValue(), ((ListToolsResult)obj).tools);
        // Optional fields are written only when they are non-null or when the format asks for
        // defaults to be encoded, so a null cursor is normally omitted rather than written as
        // null.
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 1) || ((ListToolsResult)obj).nextCursor != null) {
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, ((ListToolsResult)obj).nextCursor);
        }
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 2) || ((ListToolsResult)obj).meta != null) {
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 2, JsonObjectSerializer.INSTANCE, ((ListToolsResult)obj).meta);
        }
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        // The tools serializer comes from a Lazy array owned by ListToolsResult and is resolved
        // through getValue when it is first used.
        Lazy[] childSerializerArr = ListToolsResult.childSerializers;
        int i = 0;
        List list = null;
        String str = null;
        JsonObject jsonObject2 = null;
        boolean z = true;
        while (z) {
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            // -1 is the decoder's end-of-structure signal; any index other than 0, 1 or 2 raises
            // UnknownFieldException.
            if (decodeElementIndex == -1) {
                z = false;
            } else if (decodeElementIndex == 0) {
                list = beginStructure.decodeSerializableElement(serialDescriptor, 0, (KSerializer) childSerializerArr[0].getValue(), list);
                // Each decoded field sets one bit: 1 for tools, 2 for nextCursor and 4 for _meta.
                // Input holding tools and _meta therefore yields 5, and an empty object yields 0.
                i |= 1;
            } else if (decodeElementIndex == 1) {
                str = beginStructure.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, str);
                i |= 2;
            } else {
                if (decodeElementIndex != 2) {
                    throw new UnknownFieldException(decodeElementIndex);
                }
                jsonObject2 = beginStructure.decodeNullableSerializableElement(serialDescriptor, 2, JsonObjectSerializer.INSTANCE, jsonObject2);
                i |= 4;
            }
        }
        beginStructure.endStructure(serialDescriptor);
        // Arguments after the mask come in reverse element order (_meta, cursor, tools), and
        // fields absent from the input arrive as null.
        return new ListToolsResult(i, jsonObject2, str, list);
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] childSerializerArr = ListToolsResult.childSerializers;
        // Follows the descriptor's order and wraps the two optional elements as nullable.
        return new KSerializer[]{(KSerializer) childSerializerArr[0].getValue(), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE)};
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
