/*
 * Map key holding one or two ints. The second value takes part in equality and hashing only when
 * the first is 12.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;

public final class IntPairKey {
    public int[] values;

    public IntPairKey(int i2) {
        this.values = new int[]{i2};
    }

    public IntPairKey(int i2, int i4) {
        this.values = new int[]{i2, i4};
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IntPairKey)) {
            return false;
        }
        IntPairKey intPairKey = (IntPairKey) obj;
        int[] iArr = this.values;
        int i2 = iArr[0];
        // With 12 in both keys, a one-value key equals only another one-value key, and two-value
        // keys compare their second values. For example, [12,3] equals [12,3] but not [12] or
        // [12,4], while [5,9] equals [5].
        if (i2 == 12 && intPairKey.values[0] == 12) {
            if (iArr.length <= 1 || intPairKey.values.length <= 1) {
                return iArr.length == intPairKey.values.length;
            }
            return iArr[1] == intPairKey.values[1];
        }
        return i2 == intPairKey.values[0];
    }

    @Override
    public final int hashCode() {
        int[] iArr = this.values;
        int i2 = iArr[0];
        // Matches equals. A key 12 with a second value hashes to 12 ^ second, so [12,3] gives 15,
        // and any other key hashes to its first value.
        return (i2 != 12 || iArr.length <= 1) ? i2 : i2 ^ iArr[1];
    }

    @Override
    public final String toString() {
        return Arrays.toString(this.values);
    }

    public IntPairKey() {
    }
}
