/*
 * Request that lists prompts, carrying optional pagination params and a method. Equality, hashing
 * and toString use params only, so two requests with the same params but different methods compare
 * equal.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

@CustomSerializer
public final class ListPromptsRequest implements Request {

    public static final SerializerHolder23 Companion = new SerializerHolder23();

    public final PaginatedRequestParams params;

    public final SubscribeMethod method;

    // Bits of i tell which properties were present when deserialised.
    public ListPromptsRequest(int i, PaginatedRequestParams paginatedRequestParams, SubscribeMethod valueHolder3) {
        if ((i & 1) == 0) {
            this.params = null;
        } else {
            this.params = paginatedRequestParams;
        }
        if ((i & 2) == 0) {
            this.method = RequestMethods.PromptsList;
        } else {
            this.method = valueHolder3;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListPromptsRequest)) {
            return false;
        }
        // method takes no part in this comparison, and hashCode matches that.
        return Intrinsics.areEqual(this.params, ((ListPromptsRequest) obj).params);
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
        PaginatedRequestParams params = this.params;
        return params == null ? 0 : params.hashCode();
    }

    @Override
    public final String toString() {
        return "ListPromptsRequest(params=" + this.params + ")";
    }
}
