/*
 * Serializable JSON-RPC notification with a required method name, optional params and a jsonrpc
 * version string. Equality, hashing and toString use only method and params, so two notifications
 * that differ only in jsonrpc are equal.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.JsonElement;

@Serializable
public final class JsonRpcNotification implements SerializableTypeMarker {

    public static final SerializerFactory2 Companion = new SerializerFactory2();
    public final String method;
    public final JsonElement params;
    public final String jsonrpc;

    /**
     * Constructor for building a notification: jsonrpc is always "2.0", and a null method makes
     * checkNotNullParameter throw.
     */
    public JsonRpcNotification(JsonElement params, String method) {
        Intrinsics.checkNotNullParameter(method, "method");
        this.method = method;
        this.params = params;
        this.jsonrpc = "2.0";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JsonRpcNotification)) {
            return false;
        }
        JsonRpcNotification value = (JsonRpcNotification) other;
        // jsonrpc is left out of the comparison.
        if (!Intrinsics.areEqual(this.method, value.method) || !Intrinsics.areEqual(this.params, value.params)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = this.method.hashCode() * 31;
        JsonElement valueWrapper = this.params;
        return i + (valueWrapper == null ? 0 : valueWrapper.hashCode());
    }

    @Override
    public final String toString() {
        return "JSONRPCNotification(method=" + this.method + ", params=" + this.params + ")";
    }

    /**
     * Deserialization constructor. Bit 0 of i marks method as present and is required; bit 1 marks
     * params and bit 2 marks jsonrpc. Absent params become null and an absent jsonrpc becomes
     * "2.0". For example, i = 1 gives the method with null params and "2.0", while i = 6 throws a
     * missing-field exception.
     */
    public JsonRpcNotification(int i, String method, JsonElement params, String jsonrpc) {
        if ((i & 1) == 0) {
            PluginExceptionsKt.throwMissingFieldException(i, 1, JsonRpcNotificationSerializer.INSTANCE.getDescriptor());
            // Never reached; throwMissingFieldException always throws, and this line only ends the
            // branch for the compiler.
            throw null;
        }
        this.method = method;
        if ((i & 2) == 0) {
            this.params = null;
        } else {
            this.params = params;
        }
        if ((i & 4) == 0) {
            this.jsonrpc = "2.0";
        } else {
            this.jsonrpc = jsonrpc;
        }
    }
}
