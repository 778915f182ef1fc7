/*
 * Serializes and deserializes ListRootsResult with kotlinx.serialization, using a two-element
 * descriptor built once in the static initializer. serialize always writes roots and writes _meta
 * only when needed. deserialize reads elements in any order, records which ones arrived in a bit
 * mask, and passes that mask to the ListRootsResult constructor. childSerializers lists the
 * element serializers in the same index order as the descriptor.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.json.JsonObject;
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

public final class ListRootsResultSerializer implements GeneratedSerializer {
    public static final ListRootsResultSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        ListRootsResultSerializer listRootsResultSerializer = new ListRootsResultSerializer();
        INSTANCE = listRootsResultSerializer;
        // Element 0 is roots, added as non-optional. Element 1 is _meta, added as optional. These
        // indices are the ones used by serialize, deserialize and childSerializers.
        PluginGeneratedSerialDescriptor serialDescriptorBuilder = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.ListRootsResult", listRootsResultSerializer, 2);
        serialDescriptorBuilder.addElement("roots", false);
        serialDescriptorBuilder.addElement("_meta", true);
        descriptor = serialDescriptorBuilder;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ListRootsResult value = (ListRootsResult) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        // The roots serializer comes from element 0 of ListRootsResult's lazy childSerializers
        // array, so it is resolved on first use.
        beginStructure.encodeSerializableElement(serialDescriptor, 0, (KSerializer) ListRootsResult.childSerializers[0].getValue(), value.roots);
        // A null _meta is left out unless the encoder asks for defaults to be encoded. A non-null
        // _meta is always written.
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 1) || value.meta != null) {
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 1, JsonObjectSerializer.INSTANCE, value.meta);
        }
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        Lazy[] serializers = ListRootsResult.childSerializers;
        // Bit 1 marks roots and bit 2 marks _meta. For example, input with only roots gives mask
        // 1, and input with both gives 3.
        int mask = 0;
        List list = null;
        JsonObject meta = null;
        boolean decoding = true;
        while (decoding) {
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            // An index of -1 means the decoder has no more elements, so the loop ends.
            if (decodeElementIndex == -1) {
                decoding = false;
            } else if (decodeElementIndex != 0) {
                if (decodeElementIndex != 1) {
                    // Any index other than 0, 1 or -1 throws UnknownFieldException.
                    throw new UnknownFieldException(decodeElementIndex);
                }
                meta = (JsonObject) beginStructure.decodeNullableSerializableElement(serialDescriptor, 1, JsonObjectSerializer.INSTANCE, meta);
                mask |= 2;
            } else {
                // The earlier list is passed as the previous value, so a repeated roots element is
                // decoded with the prior result available to the decoder.
                list = (List) beginStructure.decodeSerializableElement(serialDescriptor, 0, (KSerializer) serializers[0].getValue(), list);
                mask |= 1;
            }
        }
        beginStructure.endStructure(serialDescriptor);
        return new ListRootsResult(mask, list, meta);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The order matches the descriptor indices. _meta is wrapped as nullable because the field
        // may hold null.
        return new KSerializer[]{(KSerializer) ListRootsResult.childSerializers[0].getValue(), BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE)};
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
