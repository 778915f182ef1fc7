/*
 * Wraps a 64-bit value read as unsigned for ordering and for decimal text. Equality and hashing
 * use the raw bits.
 */
package com.motorola.mobiledesktop;

public final class UnsignedLong implements Comparable {
    public final long value;

    public UnsignedLong(long value2) {
        this.value = value2;
    }

    @Override
    public final int compareTo(Object other) {
        // Throws ClassCastException if the other object is not an UnsignedLong.
        long otherValue = ((UnsignedLong) other).value;
        // Flipping the sign bit turns an unsigned comparison into a signed one
        long l = this.value ^ 0x8000000000000000L;
        long l1 = otherValue ^ 0x8000000000000000L;
        // Example: -1 maps to 0x7FFFFFFFFFFFFFFF and 1 maps to 0x8000000000000001, so -1 sorts
        // above 1, matching 2^64-1 > 1.
        return l < l1 ? -1 : l == l1 ? 0 : 1;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean isUnsignedLong = obj instanceof UnsignedLong;
        boolean result = false;
        if (isUnsignedLong) {
            long otherValue = ((UnsignedLong) obj).value;
            if (this.value == otherValue) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // Example: a stored -1 prints as 18446744073709551615.
        return Long.toUnsignedString(this.value, 10);
    }
}
