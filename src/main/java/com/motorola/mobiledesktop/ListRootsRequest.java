package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

/**
 * The server's roots/list request to the client: optional params (meta only) and its method, RequestMethods.RootsList
 * unless another was read. Serialized by ListRootsRequestSerializer.
 */
public final class ListRootsRequest implements Request {
    public final RequestParams params;
    public final SubscribeMethod method;

    public ListRootsRequest(RequestParams params) {
        this.params = params;
        this.method = RequestMethods.RootsList;
    }

    /**
     * Deserialization constructor: bit 0 of seen marks params, bit 1 method; absent params become null and an absent
     * method RequestMethods.RootsList.
     */
    public ListRootsRequest(int seen, RequestParams params, SubscribeMethod method) {
        this.params = (seen & 1) == 0 ? null : params;
        this.method = (seen & 2) == 0 ? RequestMethods.RootsList : method;
    }

    @Override
    public SubscribeMethod getMethod() {
        return this.method;
    }

    @Override
    public RequestParams getParams() {
        return this.params;
    }

    /**
     * Only params takes part in equality, as in the other requests.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof ListRootsRequest) && Intrinsics.areEqual(this.params, ((ListRootsRequest) other).params);
    }

    @Override
    public int hashCode() {
        return this.params == null ? 0 : this.params.hashCode();
    }

    @Override
    public String toString() {
        return "ListRootsRequest(params=" + this.params + ')';
    }
}
