/*
 * Wraps an int whose 32 bits are read as an unsigned value for ordering and printing.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class UnsignedInt implements Comparable {
    public final int value;

    public UnsignedInt(int i) {
        this.value = i;
    }

    @Override
    public final int compareTo(Object obj) {
        int i = ((UnsignedInt) obj).value;
        int i2 = this.value;
        // Flipping the sign bit maps unsigned order onto signed order. -1 (4294967295) becomes
        // 0x7fffffff and 1 becomes 0x80000001, so -1 sorts after 1.
        return Intrinsics.compare(i2 ^ Integer.MIN_VALUE, i ^ Integer.MIN_VALUE);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof UnsignedInt) && this.value == ((UnsignedInt) obj).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // Widening to long and masking prints the unsigned value, for example -1 as 4294967295.
        return String.valueOf(this.value & 0xffffffffL);
    }
}
