/*
 * Reads and writes a three-field prompt result through kotlinx.serialization: a required message
 * list, an optional description string and an optional JSON metadata object. One static descriptor
 * names the fields in order. deserialize, serialize and childSerializers all address those fields
 * by the same indexes 0, 1 and 2. The message-list serializer comes lazily from
 * PromptResult.childSerializers, while the string and JSON serializers are fixed. Decoding builds
 * a PromptResult from a bitmask of the fields that were present. Encoding leaves out null optional
 * fields unless the format asks for defaults.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.json.JsonObjectSerializer;

import java.util.List;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.JsonObject;

public final class GetPromptResultSerializer implements GeneratedSerializer {
    public static final GetPromptResultSerializer INSTANCE = new GetPromptResultSerializer();
    /**
     * Built once in the static block and shared by every call on INSTANCE.
     */
    private static final SerialDescriptor descriptor;

    static {
        // The element count 3 must match the number of addElement calls below. The boolean marks
        // an element as optional, so only messages is required.
        PluginGeneratedSerialDescriptor serialDescriptorBuilder = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.GetPromptResult", INSTANCE, 3);
        serialDescriptorBuilder.addElement("messages", false);
        serialDescriptorBuilder.addElement("description", true);
        serialDescriptorBuilder.addElement("_meta", true);
        descriptor = serialDescriptorBuilder;
    }

    @Override // com.motorola.mobiledesktop.StructuredSerializer
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder structure = decoder.beginStructure(serialDescriptor);
        Lazy[] lazySerializers = PromptResult.childSerializers;
        List list = null;
        String str = null;
        JsonObject jsonObject2 = null;
        int i = 0;
        boolean z = true;
        // Bits of i record which elements were read
        while (z) {
            // -1 is DECODE_DONE and ends the loop. Any index above 2 means the input has a field
            // the descriptor lacks, so decoding fails with UnknownFieldException.
            int n = structure.decodeElementIndex(serialDescriptor);
            if (n == -1) {
                z = false;
            } else if (n == 0) {
                // Uses the same lazily resolved list serializer as serialize and childSerializers,
                // so both directions agree on how messages look.
                list = structure.decodeSerializableElement(serialDescriptor, 0, (KSerializer) lazySerializers[0].getValue(), list);
                i |= 1;
            } else if (n == 1) {
                str = structure.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, str);
                i |= 2;
            } else if (n == 2) {
                jsonObject2 = structure.decodeNullableSerializableElement(serialDescriptor, 2, JsonObjectSerializer.INSTANCE, jsonObject2);
                i |= 4;
            } else {
                throw new UnknownFieldException(n);
            }
        }
        structure.endStructure(serialDescriptor);
        // The mask lets the constructor tell an absent field from one decoded as null. For
        // example, input with only messages and _meta gives 1 | 4 = 5, and description stays
        // unset.
        return new PromptResult(i, jsonObject2, str, list);
    }

    @Override // com.motorola.mobiledesktop.StructuredSerializer
    public final KSerializer[] childSerializers() {
        // The order must match the descriptor's indexes. The two optional fields are wrapped as
        // nullable so a null value round-trips.
        return new KSerializer[]{(KSerializer) PromptResult.childSerializers[0].getValue(), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE)};
    }

    @Override // com.motorola.mobiledesktop.StructuredSerializer
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // com.motorola.mobiledesktop.StructuredSerializer
    public final void serialize(Encoder encoder, Object obj) {
        PromptResult value = (PromptResult) obj;
        // Rejects a null value before any output has been started.
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder structure = encoder.beginStructure(serialDescriptor);
        structure.encodeSerializableElement(serialDescriptor, 0, (KSerializer) PromptResult.childSerializers[0].getValue(), value.messages);
        // An optional field is written when it is non-null, or even when null if the encoder is
        // set to emit defaults. The _meta check below follows the same rule.
        if (structure.shouldEncodeElementDefault(serialDescriptor, 1) || value.description != null) {
            structure.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, value.description);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 2) || value.meta != null) {
            structure.encodeNullableSerializableElement(serialDescriptor, 2, JsonObjectSerializer.INSTANCE, value.meta);
        }
        structure.endStructure(serialDescriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
