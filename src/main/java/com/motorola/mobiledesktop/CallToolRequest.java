/*
 * A serializable request that carries tool-call parameters and a method that defaults to
 * RequestMethods.ToolsCall. Equality, hashing and text output depend only on params, so two
 * requests with equal params but different methods compare equal.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

@CustomSerializer
public final class CallToolRequest implements Request {
    public static final SerializerHolder7 Companion = new SerializerHolder7();
    public final CallToolRequestParams params;
    public final SubscribeMethod method;

    @Override // com.motorola.mobiledesktop.Request
    public final SubscribeMethod getMethod() {
        return this.method;
    }

    @Override // com.motorola.mobiledesktop.Request
    public final RequestParams getParams() {
        return this.params;
    }

    /**
     * The hash uses params alone, which matches equals, since that also ignores method.
     */
    @Override
    public final int hashCode() {
        return this.params.hashCode();
    }

    @Override
    public final String toString() {
        return "CallToolRequest(params=" + this.params + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallToolRequest)) {
            return false;
        }
        return Intrinsics.areEqual(this.params, ((CallToolRequest) obj).params);
    }

    // Deserialization constructor: bit 0 of the mask marks params as present, bit 1 the method.
    public CallToolRequest(int i, CallToolRequestParams callToolRequestParams, SubscribeMethod subscribeMethod) {
        // params is required. For example, a mask of 2 (method present, params absent) reaches the
        // missing-field exception for field bit 1.
        if ((i & 1) == 0) {
            PluginExceptionsKt.throwMissingFieldException(i, 1, CallToolRequestSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.params = callToolRequestParams;
        // When bit 1 is clear, the method falls back to ToolsCall. So mask 1 gives the given
        // params with ToolsCall, and mask 3 keeps the passed-in method.
        if ((i & 2) == 0) {
            this.method = RequestMethods.ToolsCall;
        } else {
            this.method = subscribeMethod;
        }
    }

    /**
     * Direct construction always uses ToolsCall, the same default the deserializer applies.
     */
    public CallToolRequest(CallToolRequestParams callToolRequestParams) {
        this.params = callToolRequestParams;
        this.method = RequestMethods.ToolsCall;
    }
}
