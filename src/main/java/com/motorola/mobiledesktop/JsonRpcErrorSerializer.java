package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class JsonRpcErrorSerializer implements p34 {
    public static final JsonRpcErrorSerializer INSTANCE = new JsonRpcErrorSerializer();
    private static final id8 descriptor;

    static {
        // Element order id, error, jsonrpc fixes indices 0 to 2, which the encode and decode paths
        // use.
        v27 serialDescriptorBuilder = new v27("io.modelcontextprotocol.kotlin.sdk.types.JSONRPCError", INSTANCE, 3);
        serialDescriptorBuilder.k("id", false);
        serialDescriptorBuilder.k("error", false);
        serialDescriptorBuilder.k("jsonrpc", true);
        descriptor = serialDescriptorBuilder;
    }

    @Override
    public final id8 d() {
        return descriptor;
    }

    @Override
    public final void a(w53 encoder, Object obj) {
        JsonRpcErrorMessage value = (JsonRpcErrorMessage) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        id8 descriptor2 = descriptor;
        mu1 compositeEncoder = encoder.a(descriptor2);
        compositeEncoder.A(descriptor2, 0, RequestIdSerializer.INSTANCE, value.id);
        compositeEncoder.A(descriptor2, 1, RpcErrorSerializer.INSTANCE, value.error);
        compositeEncoder.i(descriptor2, 2, value.jsonrpc);
        compositeEncoder.b(descriptor2);
    }

    @Override
    public final Object b(zd2 decoder) {
        id8 descriptor2 = descriptor;
        lu1 compositeDecoder = decoder.a(descriptor2);
        int decodeElementIndex = 1;
        RequestId requestId = null;
        RpcError rpcError = null;
        String str = null;
        int i2 = 0;
        // Reads elements until the decoder returns -1. Any index other than 0, 1 or 2 throws.
        while (decodeElementIndex != 0) {
            int decodeElementIndex2 = compositeDecoder.n(descriptor2);
            if (decodeElementIndex2 != -1) {
                if (decodeElementIndex2 != 0) {
                    if (decodeElementIndex2 != 1) {
                        if (decodeElementIndex2 != 2) {
                            throw new g35(decodeElementIndex2);
                        }
                        str = compositeDecoder.s(descriptor2, 2);
                        // Bits 1, 2 and 4 record which elements were present. For example, id and
                        // error only give 3.
                        i2 |= 4;
                    } else {
                        rpcError = (RpcError) compositeDecoder.e(descriptor2, 1, RpcErrorSerializer.INSTANCE, rpcError);
                        i2 |= 2;
                    }
                } else {
                    requestId = (RequestId) compositeDecoder.e(descriptor2, 0, RequestIdSerializer.INSTANCE, requestId);
                    i2 |= 1;
                }
            } else {
                decodeElementIndex = 0;
            }
        }
        compositeDecoder.b(descriptor2);
        return new JsonRpcErrorMessage(i2, requestId, rpcError, str);
    }

    @Override
    public final oa5[] c() {
        // Element serializers listed in the same index order as the descriptor.
        return new oa5[]{RequestIdSerializer.INSTANCE, RpcErrorSerializer.INSTANCE, dx8.a};
    }
}
