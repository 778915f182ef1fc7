package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

/**
 * The MCP resources/unsubscribe request (io.modelcontextprotocol.kotlin.sdk.types.UnsubscribeRequest, read by
 * UnsubscribeRequestSerializer and handled by ResourceUpdateCoroutine); SubscribeRequest's counterpart.
 */
public final class UnsubscribeRequest implements Request {
    public final UnsubscribeRequestParams params;
    public final SubscribeMethod method;

    /**
     * Bit 0 of i marks params as present and is required; without it the constructor throws. Bit 1
     * marks method; without it method defaults to ResourcesUnsubscribe.
     */
    public UnsubscribeRequest(int i, UnsubscribeRequestParams params, SubscribeMethod method) {
        if (1 != (i & 1)) {
            PluginExceptionsKt.throwMissingFieldException(i, 1, UnsubscribeRequestSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.params = params;
        if ((i & 2) == 0) {
            this.method = RequestMethods.ResourcesUnsubscribe;
        } else {
            this.method = method;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnsubscribeRequest)) {
            return false;
        }
        return Intrinsics.areEqual(this.params, ((UnsubscribeRequest) obj).params);
    }

    @Override // com.motorola.mobiledesktop.Request
    public final SubscribeMethod getMethod() {
        return this.method;
    }

    @Override // com.motorola.mobiledesktop.Request
    public final RequestParams getParams() {
        return this.params;
    }

    @Override
    public final int hashCode() {
        return this.params.hashCode();
    }

    @Override
    public final String toString() {
        return "UnsubscribeRequest(params=" + this.params + ")";
    }
}
