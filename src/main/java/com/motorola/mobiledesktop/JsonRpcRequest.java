/*
 * Serializable JSON-RPC request holding an id, a method name, optional JSON params and a protocol
 * version string that defaults to "2.0". One constructor rebuilds a request during deserialization
 * from a bit mask of the fields that were present, filling defaults for absent ones. The other
 * constructor builds a request directly in code. Equality, hashing and the text form use id,
 * method and params, and leave out the version.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.JsonElement;

@CustomSerializer
public final class JsonRpcRequest implements SerializableTypeMarker {
    public static final SerializerHolder29 Companion = new SerializerHolder29();
    public final RequestId requestId;
    public final String jsonrpc;
    public final String methodName;
    public final JsonElement params;

    /**
     * Bit 0 of i marks id as present, bit 1 method, bit 2 params and bit 3 jsonrpc. Example: i = 2
     * gives a new random UUID id, the given method, null params and version "2.0". i = 15 keeps
     * all four arguments as given.
     */
    public JsonRpcRequest(int i, RequestId requestId, String str, JsonElement valueWrapper, String str2) {
        // The method is required. If bit 1 is clear, throwMissingFieldException throws with the
        // mask and the serializer descriptor, so the throw null after it never runs.
        if (2 != (i & 2)) {
            PluginExceptionsKt.throwMissingFieldException(i, 2, JsonRpcRequestSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        if ((i & 1) == 0) {
            String nextId = java.util.UUID.randomUUID().toString();
            requestId = new RequestIdValue(nextId);
        }
        this.requestId = requestId;
        this.methodName = str;
        if ((i & 4) == 0) {
            this.params = null;
        } else {
            this.params = valueWrapper;
        }
        if ((i & 8) == 0) {
            this.jsonrpc = "2.0";
        } else {
            this.jsonrpc = str2;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JsonRpcRequest)) {
            return false;
        }
        JsonRpcRequest jsonRpcRequest = (JsonRpcRequest) other;
        return Intrinsics.areEqual(this.requestId, jsonRpcRequest.requestId) && Intrinsics.areEqual(this.methodName, jsonRpcRequest.methodName) && Intrinsics.areEqual(this.params, jsonRpcRequest.params);
    }

    @Override
    public int hashCode() {
        // Combines the id hash and the method through LogFormatter.combineHash, then adds the
        // params hash, or 0 when params is null. The version is left out, matching equals.
        int hashCodeMarshalling = LogFormatter.combineHash(this.requestId.hashCode() * 31, 31, this.methodName);
        JsonElement valueWrapper = this.params;
        return hashCodeMarshalling + (valueWrapper == null ? 0 : valueWrapper.hashCode());
    }

    @Override
    public String toString() {
        RequestId requestId = this.requestId;
        String str = this.methodName;
        JsonElement valueWrapper = this.params;
        StringBuilder sb = new StringBuilder("JSONRPCRequest(id=");
        sb.append(requestId);
        sb.append(", method=");
        sb.append(str);
        sb.append(", params=");
        sb.append(valueWrapper);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Throws if id or method is null, with "id" or "method" in the message. params may be null,
     * and the version is always "2.0".
     */
    public JsonRpcRequest(RequestId requestId, String methodName, JsonElement valueWrapper) {
        Intrinsics.checkNotNullParameter(requestId, "id");
        Intrinsics.checkNotNullParameter(methodName, "method");
        this.requestId = requestId;
        this.methodName = methodName;
        this.params = valueWrapper;
        this.jsonrpc = "2.0";
    }
}
