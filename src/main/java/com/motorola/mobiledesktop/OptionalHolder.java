/*
 * Wraps an OptionalValue that may be absent; EMPTY is a shared holder whose value is null.
 */
package com.motorola.mobiledesktop;

public final class OptionalHolder {
    public static final OptionalHolder EMPTY = new OptionalHolder();
    public final OptionalValue value;

    public OptionalHolder() {
        this.value = null;
    }

    public OptionalHolder(OptionalValue value) {
        this.value = value;
    }
}
