/*
 * Wraps an int array as a key that compares by content with Arrays.equals and hashes every
 * element.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;

public final class IntArrayKey {
    public final int[] values;

    public IntArrayKey(int[] iArr) {
        // The array is cloned on entry, so later writes to the caller's array cannot change this
        // key.
        this.values = org.bouncycastle.util.Arrays.clone(iArr);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof IntArrayKey) {
                return Arrays.equals(this.values, ((IntArrayKey) obj).values);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int[] iArr = this.values;
        if (iArr == null) {
            return 0;
        }
        int length = iArr.length;
        // Example: {1, 2} starts at 3, becomes 771 ^ 2 = 769, then 197633 ^ 1 = 197632; int
        // overflow simply wraps.
        int hash = length + 1;
        for (int i2 = length - 1; i2 >= 0; i2--) {
            hash = (hash * 257) ^ this.values[i2];
        }
        return hash;
    }
}
