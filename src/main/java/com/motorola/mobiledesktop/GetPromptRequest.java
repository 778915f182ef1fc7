/*
 * Request object for fetching a prompt, built by the serializer with a bit mask recording which
 * fields were present in the input. Equality, hashing and toString use params alone, so two
 * requests that differ only in method compare equal.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;

@CustomSerializer
public final class GetPromptRequest implements Request {

    public static final SerializerProvider7 Companion = new SerializerProvider7();
    public final GetPromptParams params;
    public final SubscribeMethod method;

    public GetPromptRequest(int seenFields, GetPromptParams params, SubscribeMethod method) {
        // Bit 0 marks params as present and is mandatory: seenFields 2 throws the missing-field
        // exception, while 1 or 3 pass.
        if ((1 & seenFields) != 1) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 1, GetPromptRequestSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.params = params;

        // Bit 1 marks an explicit method. With seenFields 1 the bit is clear, so method defaults
        // to RequestMethods.PromptsGet; with 3 the given value is kept.
        if ((seenFields & 2) != 0) {
            this.method = method;
        } else {
            this.method = RequestMethods.PromptsGet;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetPromptRequest)) {
            return false;
        }
        GetPromptRequest getPromptRequest = (GetPromptRequest) obj;
        if (!Intrinsics.areEqual(this.params, getPromptRequest.params)) {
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
        return this.params.hashCode();
    }

    @Override
    public final String toString() {
        return "GetPromptRequest(params=" + this.params + ")";
    }
}
