/*
 * Holds a subscribe request whose params and method come from a serialization constructor that
 * uses a presence bitmask. Equality, hash and string form use params only.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

@CustomSerializer
public final class SubscribeRequest implements Request {
    public static final SubscribeRequestCompanion Companion = new SubscribeRequestCompanion();
    public final SubscribeRequestParams params;
    public final SubscribeMethod method;

    public SubscribeRequest(int i, SubscribeRequestParams subscribeParams, SubscribeMethod subscribeMethod) {
        // Bit 0 of i marks params as present and is required; bit 1 marks method as present. For
        // example, i=1 keeps params and uses RequestMethods.ResourcesSubscribe, i=3 takes both
        // arguments, and i=2 throws the missing-field exception.
        if (1 != (i & 1)) {
            PluginExceptionsKt.throwMissingFieldException(i, 1, SubscribeRequestSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.params = subscribeParams;
        if ((i & 2) == 0) {
            this.method = RequestMethods.ResourcesSubscribe;
        } else {
            this.method = subscribeMethod;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubscribeRequest)) {
            return false;
        }
        SubscribeRequest subscribeRequest = (SubscribeRequest) obj;
        // method is not compared, so two requests with equal params are equal even if their
        // methods differ. hashCode and toString also use params only.
        if (!Intrinsics.areEqual(this.params, subscribeRequest.params)) {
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
        return "SubscribeRequest(params=" + this.params + ")";
    }
}
