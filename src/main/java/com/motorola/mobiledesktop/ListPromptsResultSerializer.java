/*
 * Converts a ListPromptsResult to and from a structured format through kotlinx.serialization,
 * using one shared instance and one descriptor built once when the class loads. The descriptor
 * lists three fields in order: prompts, which is required, then nextCursor and _meta, which are
 * optional. Encoding always writes prompts, and writes each optional field only when it is
 * non-null or the format asks for defaults. Decoding reads fields in whatever order the decoder
 * reports them, records in a bit mask which ones it saw, and passes that mask with the values to
 * the result's constructor.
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

public final class ListPromptsResultSerializer implements GeneratedSerializer {
    public static final ListPromptsResultSerializer INSTANCE = new ListPromptsResultSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The element count of 3 must match the addElement calls below, whose order fixes indices
        // 0 to 2.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.ListPromptsResult", INSTANCE, 3);
        // false marks prompts as required; true marks the next two fields as optional.
        pluginGeneratedSerialDescriptor.addElement("prompts", false);
        pluginGeneratedSerialDescriptor.addElement("nextCursor", true);
        pluginGeneratedSerialDescriptor.addElement("_meta", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ListPromptsResult value = (ListPromptsResult) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor2 = descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor2);
        Lazy[] kSerializerArr = ListPromptsResult.childSerializers;
        // The list serializer is taken lazily from the result class, so both directions share it.
        output.encodeSerializableElement(descriptor2, 0, (KSerializer) kSerializerArr[0].getValue(), value.prompts);
        // A null cursor is left out unless the format is set to encode defaults.
        if (output.shouldEncodeElementDefault(descriptor2, 1) || value.nextCursor != null) {
            output.encodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, value.nextCursor);
        }
        if (output.shouldEncodeElementDefault(descriptor2, 2) || value.meta != null) {
            output.encodeNullableSerializableElement(descriptor2, 2, JsonObjectSerializer.INSTANCE, value.meta);
        }
        output.endStructure(descriptor2);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        List list;
        JsonObject jsonObject2;
        SerialDescriptor descriptor2 = descriptor;
        CompositeDecoder b = decoder.beginStructure(descriptor2);
        Lazy[] kSerializerArr = ListPromptsResult.childSerializers;
        List list2 = null;
        String str = null;
        // Bit mask of the fields seen: 1 for prompts, 2 for nextCursor, 4 for _meta. For example,
        // input with only prompts and _meta gives 5.
        int i = 0;
        boolean z = true;
        JsonObject jsonObject22 = null;
        while (z) {
            int n = b.decodeElementIndex(descriptor2);
            // -1 means there are no more elements, which ends the loop.
            if (n == -1) {
                list = list2;
                jsonObject2 = jsonObject22;
                z = false;
            } else if (n == 0) {
                // The prior value is passed along in case the field appears again.
                list = b.decodeSerializableElement(descriptor2, 0, (KSerializer) kSerializerArr[0].getValue(), list2);
                jsonObject2 = jsonObject22;
                i |= 1;
            } else if (n != 1) {
                if (n == 2) {
                    jsonObject2 = b.decodeNullableSerializableElement(descriptor2, 2, JsonObjectSerializer.INSTANCE, jsonObject22);
                    list = list2;
                    i |= 4;
                } else {
                    // Any index outside 0 to 2 is rejected rather than skipped.
                    throw new UnknownFieldException(n);
                }
            } else {
                jsonObject2 = jsonObject22;
                list = list2;
                str = b.decodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, str);
                i |= 2;
            }
            list2 = list;
            jsonObject22 = jsonObject2;
        }
        b.endStructure(descriptor2);
        // The mask goes to the constructor with the values, in an argument order that differs from
        // the descriptor order.
        return new ListPromptsResult(i, jsonObject22, str, list2);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The cursor and metadata serializers are wrapped as nullable to match the optional,
        // nullable fields.
        return new KSerializer[]{(KSerializer) ListPromptsResult.childSerializers[0].getValue(), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE)};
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
