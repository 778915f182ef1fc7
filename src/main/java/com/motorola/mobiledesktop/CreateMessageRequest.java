/*
 * Serializable request that pairs params with a method. When deserialized data omits the method,
 * it falls back to RequestMethods.SamplingCreateMessage. The constructor takes the serializer's
 * presence bit mask. Equality, hashing and toString use only params, so two requests that differ
 * only in method are equal.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class CreateMessageRequest implements Request {
    public static final CreateMessageRequestCompanion Companion = new CreateMessageRequestCompanion();
    public final RequestParams params;
    public final SubscribeMethod method;

    // Bit 0 of seenFields marks params as present, bit 1 marks method.
    public CreateMessageRequest(int seenFields, RequestParams params, SubscribeMethod method) {
        // Params is required. With seenFields 2, where only the method was seen, bit 0 is clear
        // and the plugin's missing-field exception helper is called.
        if (1 != (seenFields & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 1, CreateMessageRequestSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.params = params;
        // With seenFields 1, bit 1 is clear, so method takes the default instead of the null or
        // placeholder argument.
        if ((seenFields & 2) == 0) {
            this.method = RequestMethods.SamplingCreateMessage;
        } else {
            this.method = method;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CreateMessageRequest)) return false;
        return Intrinsics.areEqual(this.params, ((CreateMessageRequest) other).params);
    }

    @Override
    public int hashCode() {
        return this.params.hashCode();
    }

    @Override
    public String toString() {
        return "CreateMessageRequest(params=" + this.params + ")";
    }

    @Override
    public RequestParams getParams() {
        return this.params;
    }

    @Override
    public SubscribeMethod getMethod() {
        return this.method;
    }
}
