/*
 * Wraps one string value. Equality and hashing use only that value, and toString gives, for
 * example, "StopReason(value=end)". equals accepts a null value, but hashCode throws
 * NullPointerException on one.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

@CustomSerializer
public final class StopReason {
    public static final StopReasonCompanion Companion = new StopReasonCompanion();
    public final String value;

    public StopReason(String str) {
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof StopReason) && Intrinsics.areEqual(this.value, ((StopReason) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return LogFormatter2.appendAll(new StringBuilder("StopReason(value="), this.value, ")");
    }
}
