/*
 * Holds one JSON-RPC response: a required request id, a result and a jsonrpc version string that
 * defaults to 2.0. The two-argument constructor builds a response directly. The four-argument one
 * takes seen, a bit mask of which fields were decoded, and fills in defaults for the absent ones.
 * equals and hashCode compare only id and result.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

/**
 * JSON-RPC response object containing the Id and the Result.
 */
@CustomSerializer
public final class JsonRpcResponse implements SerializableTypeMarker {

    public final RequestId id;
    public final JsonRpcResult result;
    public final String jsonrpc;

    public static final JsonRpcResponseCompanion Companion = new JsonRpcResponseCompanion();

    public JsonRpcResponse(RequestId id, JsonRpcResult result) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.result = result;
        this.jsonrpc = "2.0";
    }

    public JsonRpcResponse(int seen, RequestId requestId, JsonRpcResult jsonRpcResult, String str) {
        // Bit 1 marks id. Without it, throwMissingFieldException reports the field against the
        // serializer's descriptor; the following throw null is never reached but tells the
        // compiler the branch ends.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, JsonRpcResponseSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = requestId;

        // Example: seen = 1 means only id was read, so result becomes a new EmptyResult and
        // jsonrpc becomes 2.0; seen = 7 takes all three arguments as given.
        if ((seen & 2) == 0) {
            this.result = new EmptyResult();
        } else {
            this.result = jsonRpcResult;
        }
        if ((seen & 4) == 0) {
            this.jsonrpc = "2.0";
        } else {
            this.jsonrpc = str;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof JsonRpcResponse)) {
            return false;
        }

        JsonRpcResponse other = (JsonRpcResponse) obj;
        if (!Intrinsics.areEqual(id, other.id)) {
            return false;
        }

        return Intrinsics.areEqual(result, other.result);
    }

    @Override
    public final int hashCode() {
        // Combines with the usual multiplier of 31. result must be non-null here, although the
        // two-argument constructor does not check it.
        return result.hashCode() + (id.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // jsonrpc is left out of the text.
        return "JSONRPCResponse(id=" + id + ", result=" + result + ")";
    }
}
