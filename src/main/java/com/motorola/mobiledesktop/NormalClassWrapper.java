/*
 * Wrapper around a ValueType with equality, hashing and toString based only on the wrapped value.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class NormalClassWrapper extends ValueWrapperBase {
    public final ValueType value;

    public NormalClassWrapper(ValueType value) {
        this.value = value;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NormalClassWrapper)) {
            return false;
        }
        NormalClassWrapper normalClassWrapper = (NormalClassWrapper) obj;
        return Intrinsics.areEqual(this.value, normalClassWrapper.value);
    }

    /**
     * Requires a non-null value; a null value makes this throw NullPointerException.
     */
    public final int hashCode() {
        return this.value.hashCode();
    }

    public final String toString() {
        return "NormalClass(value=" + this.value + ')';
    }
}
