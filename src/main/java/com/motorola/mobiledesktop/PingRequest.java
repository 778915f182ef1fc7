/*
 * Ping request whose params are optional and whose method falls back to RequestMethods.Ping.
 * Equality, hash and toString look only at params, so two requests with different methods compare
 * equal.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

@CustomSerializer
public final class PingRequest implements Request {
    public static final PingRequestCompanion Companion = new PingRequestCompanion();

    public final PingParams params;

    public final SubscribeMethod method;

    /**
     * Bit 0 of seenFields marks params as present, bit 1 marks method; absent ones take their defaults.
     */
    public PingRequest(int seenFields, PingParams params, SubscribeMethod method) {
        // For example, seenFields 2 gives null params together with the supplied method, and
        // seenFields 3 keeps both arguments.
        this.params = (seenFields & 1) == 0 ? null : params;
        if ((seenFields & 2) == 0) {
            this.method = RequestMethods.Ping;
        } else {
            this.method = method;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PingRequest)) {
            return false;
        }
        PingRequest other = (PingRequest) obj;
        // The method field is left out on purpose here, matching hashCode, which also uses only
        // params.
        if (!Intrinsics.areEqual(this.params, other.params)) {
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
        PingParams params = this.params;
        return params == null ? 0 : params.hashCode();
    }

    @Override
    public final String toString() {
        return "PingRequest(params=" + this.params + ")";
    }
}
