/*
 * Converts JSON-RPC error objects to and from kotlinx.serialization encoders and decoders, using a
 * hand-built descriptor whose serial name is the Kotlin SDK's JSONRPCError type. The elements are
 * id, error and jsonrpc at indexes 0 to 2. serialize writes them in that order, while deserialize
 * accepts them in any order and records which ones arrived. childSerializers lists the element
 * serializers in the same index order.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class JsonRpcErrorSerializer implements GeneratedSerializer {
    public static final JsonRpcErrorSerializer INSTANCE = new JsonRpcErrorSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The descriptor has three elements, and only jsonrpc is marked optional, so input may
        // leave it out.
        PluginGeneratedSerialDescriptor serialDescriptorBuilder = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.JSONRPCError", INSTANCE, 3);
        serialDescriptorBuilder.addElement("id", false);
        serialDescriptorBuilder.addElement("error", false);
        serialDescriptorBuilder.addElement("jsonrpc", true);
        descriptor = serialDescriptorBuilder;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        JsonRpcError value = (JsonRpcError) obj;
        // A null value fails here, before any structure is begun on the encoder.
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor2 = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor2);
        compositeEncoder.encodeSerializableElement(descriptor2, 0, RequestIdSerializer.INSTANCE, value.id);
        compositeEncoder.encodeSerializableElement(descriptor2, 1, RpcErrorSerializer.INSTANCE, value.error);
        // jsonrpc is always written, even though decoding treats it as optional.
        compositeEncoder.encodeStringElement(descriptor2, 2, value.jsonrpc);
        compositeEncoder.endStructure(descriptor2);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor2 = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor2);
        // Used only as a loop flag: 1 keeps reading, and it becomes 0 once the decoder reports -1
        // for no more elements.
        int decodeElementIndex = 1;
        RequestId requestId = null;
        RpcError rpcError = null;
        String str = null;
        // Bit mask of the elements seen, where id sets 1, error sets 2 and jsonrpc sets 4. Input
        // holding only id and error gives 3, and that mask reaches JsonRpcError's constructor with
        // str still null.
        int i2 = 0;
        while (decodeElementIndex != 0) {
            int decodeElementIndex2 = compositeDecoder.decodeElementIndex(descriptor2);
            if (decodeElementIndex2 != -1) {
                if (decodeElementIndex2 != 0) {
                    if (decodeElementIndex2 != 1) {
                        if (decodeElementIndex2 != 2) {
                            // Any index outside 0 to 2 aborts decoding with UnknownFieldException.
                            throw new UnknownFieldException(decodeElementIndex2);
                        }
                        str = compositeDecoder.decodeStringElement(descriptor2, 2);
                        i2 |= 4;
                    } else {
                        // The value decoded so far is passed in as the previous value, so a
                        // repeated element is decoded with the earlier one available.
                        rpcError = compositeDecoder.decodeSerializableElement(descriptor2, 1, RpcErrorSerializer.INSTANCE, rpcError);
                        i2 |= 2;
                    }
                } else {
                    requestId = compositeDecoder.decodeSerializableElement(descriptor2, 0, RequestIdSerializer.INSTANCE, requestId);
                    i2 |= 1;
                }
            } else {
                decodeElementIndex = 0;
            }
        }
        // endStructure follows the loop so the decoder can finish the object before it is built.
        compositeDecoder.endStructure(descriptor2);
        return new JsonRpcError(i2, requestId, rpcError, str);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{RequestIdSerializer.INSTANCE, RpcErrorSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
