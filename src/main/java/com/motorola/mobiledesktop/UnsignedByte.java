/*
 * Wraps one byte and treats it as unsigned 0–255 for ordering and printing. Equality and the hash
 * use the raw byte.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class UnsignedByte implements Comparable {
    public final byte value;

    public UnsignedByte(byte b) {
        this.value = b;
    }

    @Override
    public final int compareTo(Object obj) {
        // Masking with 255 maps byte -1 to 255, so it sorts above 127 instead of below 0.
        return Intrinsics.compare(this.value & 255, ((UnsignedByte) obj).value & 255);
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof UnsignedByte)) {
            return false;
        }
        byte b = this.value;
        byte b2 = ((UnsignedByte) obj).value;
        return b == b2;
    }

    public final int hashCode() {
        return Byte.hashCode(this.value);
    }

    public final String toString() {
        byte b = this.value;
        return String.valueOf(b & 255);
    }
}
