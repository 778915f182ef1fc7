package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

/**
 * A method name the protocol does not define (Method.Custom); serialized by CustomMethodSerializer as its one "value"
 * element.
 */
public final class CustomMethod implements SubscribeMethod {
    public final String value;

    public CustomMethod(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    /**
     * Deserializing constructor: bit 0 of seen marks value as read.
     */
    public CustomMethod(int seen, String value) {
        this.value = (seen & 1) == 0 ? null : value;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof CustomMethod) && Intrinsics.areEqual(this.value, ((CustomMethod) obj).value);
    }

    @Override
    public int hashCode() {
        return this.value == null ? 0 : this.value.hashCode();
    }

    @Override
    public String toString() {
        return "Custom(value=" + this.value + ")";
    }
}
