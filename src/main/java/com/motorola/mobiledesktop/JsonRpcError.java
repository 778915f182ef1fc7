package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

/**
 * JSON-RPC error response (io.modelcontextprotocol.kotlin.sdk.types.JSONRPCError): the id of the failed request and the
 * error. Serialized by JsonRpcErrorSerializer.
 */
public final class JsonRpcError implements SerializableTypeMarker {
    public static final JsonRpcErrorCompanion Companion = new JsonRpcErrorCompanion();
    public final RequestId id;
    public final RpcError error;
    /**
     * Always "2.0" when built by the two-argument constructor.
     */
    public final String jsonrpc;

    public JsonRpcError(RequestId id, RpcError error) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(error, "error");
        this.id = id;
        this.error = error;
        this.jsonrpc = "2.0";
    }

    /**
     * Deserialization constructor: bits 0 (id) and 1 (error) are required, bit 2 marks jsonrpc ("2.0" when absent).
     */
    public JsonRpcError(int seen, RequestId id, RpcError error, String jsonrpc) {
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, JsonRpcErrorSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        this.error = error;
        this.jsonrpc = (seen & 4) == 0 ? "2.0" : jsonrpc;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JsonRpcError)) {
            return false;
        }
        JsonRpcError that = (JsonRpcError) other;
        return Intrinsics.areEqual(this.id, that.id) && Intrinsics.areEqual(this.error, that.error);
    }

    @Override
    public int hashCode() {
        return (this.id.hashCode() * 31) + this.error.hashCode();
    }

    @Override
    public String toString() {
        return "JSONRPCError(id=" + this.id + ", error=" + this.error + ')';
    }
}
