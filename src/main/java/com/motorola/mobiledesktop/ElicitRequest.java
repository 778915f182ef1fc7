/*
 * Serializable request that carries elicitation params and a method. Equality, hashCode and
 * toString depend on params alone, so two requests that differ only in method compare as equal.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;

@Serializable
public final class ElicitRequest implements Request {
    public static final ElicitRequestCompanion Companion = new ElicitRequestCompanion();
    public final ElicitRequestParams params;
    public final SubscribeMethod method;

    // Deserialization constructor: bit 0 of seenFields marks params as present, bit 1 the method.
    public ElicitRequest(int seenFields, ElicitRequestParams params, SubscribeMethod method) {
        // params is required, and a missing bit 0 raises a missing-field exception against this
        // serializer's descriptor.
        if (1 != (seenFields & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 1, ElicitRequestSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.params = params;
        // A missing method falls back to ElicitationCreate: seenFields 1 (binary 01) gives the
        // decoded params with that default, while 3 (binary 11) keeps the decoded method.
        if ((seenFields & 2) == 0) {
            this.method = RequestMethods.ElicitationCreate;
        } else {
            this.method = method;
        }
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ElicitRequest)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.params, ((ElicitRequest) other).params)) {
            return false;
        }
        return true;
    }

    @Override // com.motorola.mobiledesktop.Request
    public SubscribeMethod getMethod() {
        return this.method;
    }

    @Override // com.motorola.mobiledesktop.Request
    public RequestParams getParams() {
        return this.params;
    }

    public int hashCode() {
        return this.params.hashCode();
    }

    public String toString() {
        return "ElicitRequest(params=" + this.params + ")";
    }
}
