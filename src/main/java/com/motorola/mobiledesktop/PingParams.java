package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

/**
 * Params of a request that carries nothing but the optional "_meta" object (ping, roots/list). Serialized by
 * RequestParamsSerializer.
 */
public final class PingParams implements RequestParams {
    public final RequestMeta meta;

    public PingParams(RequestMeta meta) {
        this.meta = meta;
    }

    /**
     * Deserialization constructor: bit 0 of seen marks meta as present; null when clear.
     */
    public PingParams(int seen, RequestMeta meta) {
        this.meta = (seen & 1) == 0 ? null : meta;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof PingParams) && Intrinsics.areEqual(this.meta, ((PingParams) other).meta);
    }

    @Override
    public int hashCode() {
        return this.meta == null ? 0 : this.meta.hashCode();
    }

    @Override
    public String toString() {
        return "BaseRequestParams(meta=" + this.meta + ')';
    }
}
