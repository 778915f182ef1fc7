package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.JsonElement;

/**
 * A request whose method is not one of RequestMethods (io.modelcontextprotocol.kotlin.sdk.types.CustomRequest,
 * read and written by CustomRequestSerializer): the method as decoded and its params as raw JSON.
 */
public final class CustomRequest {
    public final SubscribeMethod method;
    public final JsonElement params;

    /**
     * seen is the serializer's mask of fields read: bit 0 method, bit 1 params; both are required.
     */
    public CustomRequest(int seen, JsonElement params, SubscribeMethod method) {
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, CustomRequestSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.method = method;
        this.params = params;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomRequest)) {
            return false;
        }
        CustomRequest other = (CustomRequest) obj;
        return Intrinsics.areEqual(this.method, other.method) && Intrinsics.areEqual(this.params, other.params);
    }

    @Override
    public final int hashCode() {
        return (this.method.hashCode() * 31) + (this.params == null ? 0 : this.params.hashCode());
    }

    @Override
    public final String toString() {
        return "CustomRequest(method=" + this.method + ", params=" + this.params + ")";
    }
}
