package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * A JSON-RPC request id given as a string (RequestId.StringId); StringIdSerializer writes it as
 * the bare string.
 */
@CustomSerializer
public final class RequestIdValue implements RequestId {
    public static final Companion Companion = new Companion();
    public final String value;

    public RequestIdValue(String value) {
        this.value = value;
    }

    /**
     * Equality and hash use only value, so ids with equal values are interchangeable as map keys.
     */
    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof RequestIdValue) && this.value.equals(((RequestIdValue) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "StringId(value=" + this.value + ")";
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return StringIdSerializer.INSTANCE;
        }
    }
}
