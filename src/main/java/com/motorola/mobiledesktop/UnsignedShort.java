/*
 * Wraps a short that is compared and printed as unsigned (0 to 65535), while equality and hashing
 * use the raw value.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class UnsignedShort implements Comparable {
    public final short value;

    public UnsignedShort(short s) {
        this.value = s;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        short other = ((UnsignedShort) obj).value;
        // Masking with 65535 widens without sign extension, so short -1 becomes 65535 and sorts
        // above 1, not below it.
        return Intrinsics.compare(this.value & 65535, other & 65535);
    }

    public final boolean equals(Object obj) {
        if ((obj instanceof UnsignedShort) && this.value == ((UnsignedShort) obj).value) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return Short.hashCode(this.value);
    }

    public final String toString() {
        return String.valueOf(this.value & 65535);
    }
}
