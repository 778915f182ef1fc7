/*
 * Request to read a resource, built by a kotlinx serializer that passes a bit mask of the fields
 * it decoded. Bit 1 (params) is required, and a mask without it throws a missing-field exception.
 * Bit 2 (method) is optional and defaults to RequestMethods.ResourcesRead. Equality, hash and
 * string form use only params, so two requests that differ only in method are equal.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

@CustomSerializer
public final class ReadResourceRequest implements Request {
    public static final ReadResourceRequestCompanion Companion = new ReadResourceRequestCompanion();
    public final SubscribeMethod method;
    public final ReadResourceRequestParams params;

    public ReadResourceRequest(int seenMask, ReadResourceRequestParams params, SubscribeMethod subscribeMethod) {
        if ((seenMask & 1) == 0) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 1, ReadResourceRequestSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.params = params;
        // Example: mask 1 keeps the decoded params and sets method to ResourcesRead; mask 3 keeps
        // both decoded values.
        if ((seenMask & 2) == 0) {
            this.method = RequestMethods.ResourcesRead;
        } else {
            this.method = subscribeMethod;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReadResourceRequest)) {
            return false;
        }
        ReadResourceRequest readResourceRequest = (ReadResourceRequest) other;
        if (!Intrinsics.areEqual(this.params, readResourceRequest.params)) {
            return false;
        }
        return true;
    }

    @Override
    public final SubscribeMethod getMethod() {
        return this.method;
    }

    @Override
    public final RequestParams getParams() {
        return this.params;
    }

    @Override
    public final int hashCode() {
        // Hash and toString depend only on params, matching equals.
        return this.params.hashCode();
    }

    @Override
    public final String toString() {
        return "ReadResourceRequest(params=" + this.params + ")";
    }
}
