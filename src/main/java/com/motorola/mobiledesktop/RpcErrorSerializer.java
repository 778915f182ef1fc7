/*
 * Serializes and deserializes RpcError with kotlinx.serialization, using a three-element
 * descriptor built once in the static initializer. serialize always writes code and message, and
 * writes data only when needed. deserialize accepts elements in any order and passes the collected
 * values, with a mask of which arrived, to the RpcError constructor. childSerializers gives the
 * serializers in descriptor index order.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.internal.IntSerializer;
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
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementSerializer;

/**
 * Serializer for RpcError with elements code (0), message (1) and data (2). Only data is added
 * with the flag set to true.
 */
public final class RpcErrorSerializer implements GeneratedSerializer {
    public static final RpcErrorSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        RpcErrorSerializer rpcErrorSerializer = new RpcErrorSerializer();
        INSTANCE = rpcErrorSerializer;
        // The name passed here identifies the type in the descriptor. The element count of 3 must
        // match the elements added below.
        PluginGeneratedSerialDescriptor serialDescriptorBuilder = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.RPCError", rpcErrorSerializer, 3);
        serialDescriptorBuilder.addElement("code", false);
        serialDescriptorBuilder.addElement("message", false);
        serialDescriptorBuilder.addElement("data", true);
        descriptor = serialDescriptorBuilder;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        RpcError value = (RpcError) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        // code and message are written on every call, with no null or default check.
        beginStructure.encodeIntElement(serialDescriptor, 0, value.code);
        beginStructure.encodeStringElement(serialDescriptor, 1, value.message);
        // A null data is omitted unless the encoder asks for default values to be encoded. A
        // non-null data is always written.
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 2) || value.data != null) {
            beginStructure.encodeNullableSerializableElement(serialDescriptor, 2, JsonElementSerializer.INSTANCE, value.data);
        }
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        JsonElement data = null;
        String message = null;
        // If code never arrives it stays 0. For example, input with only message yields mask 2,
        // code 0 and the decoded message.
        int code = 0;
        boolean decoding = true;
        // Bit mask of decoded elements: 1 for code, 2 for message and 4 for data. For example, 3
        // means data was absent. The RpcError constructor receives the mask alongside the values.
        int mask = 0;
        while (decoding) {
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            // An index of -1 means the decoder has no more elements.
            if (decodeElementIndex == -1) {
                decoding = false;
            } else if (decodeElementIndex != 0) {
                if (decodeElementIndex != 1) {
                    if (decodeElementIndex != 2) {
                        // Indices outside 0 to 2 throw UnknownFieldException.
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                    // The earlier data value is passed as the previous value, so a repeated data
                    // element decodes with the prior result available.
                    data = beginStructure.decodeNullableSerializableElement(serialDescriptor, 2, JsonElementSerializer.INSTANCE, data);
                    mask |= 4;
                } else {
                    message = beginStructure.decodeStringElement(serialDescriptor, 1);
                    mask |= 2;
                }
            } else {
                code = beginStructure.decodeIntElement(serialDescriptor, 0);
                mask |= 1;
            }
        }
        beginStructure.endStructure(serialDescriptor);
        return new RpcError(mask, code, message, data);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // data uses a nullable JsonElement serializer because the field may be null. The array
        // order of code, message and data matches the descriptor indices.
        KSerializer nullable = BuiltinSerializersKt.getNullable(JsonElementSerializer.INSTANCE);
        return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, nullable};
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
