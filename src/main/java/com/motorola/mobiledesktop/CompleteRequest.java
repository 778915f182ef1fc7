package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

/**
 * The completion/complete request (io.modelcontextprotocol CompleteRequest), written after
 * SubscribeRequest, the same request shape: params required, method defaulting to CompletionComplete.
 * Its serializer (CompleteRequestSerializer) reads and builds it.
 */
@CustomSerializer
public final class CompleteRequest implements Request {
    public static final CompleteRequestCompanion Companion = new CompleteRequestCompanion();
    public final CompleteRequestParams params;
    public final SubscribeMethod method;

    /**
     * Bit 0 of i marks params as present and is required; without it the constructor throws. Bit 1
     * marks method; without it method defaults to CompletionComplete.
     */
    public CompleteRequest(int i, CompleteRequestParams completeParams, SubscribeMethod subscribeMethod) {
        if (1 != (i & 1)) {
            PluginExceptionsKt.throwMissingFieldException(i, 1, CompleteRequestSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.params = completeParams;
        if ((i & 2) == 0) {
            this.method = RequestMethods.CompletionComplete;
        } else {
            this.method = subscribeMethod;
        }
    }

    /**
     * equals, hashCode and toString use params only, so requests that differ only in method
     * compare equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompleteRequest)) {
            return false;
        }
        CompleteRequest completeRequest = (CompleteRequest) obj;
        if (!Intrinsics.areEqual(this.params, completeRequest.params)) {
            return false;
        }
        return true;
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
        return "CompleteRequest(params=" + this.params + ")";
    }
}
