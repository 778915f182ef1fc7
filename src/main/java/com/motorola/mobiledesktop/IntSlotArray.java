/*
 * Stores ten int slots plus a bitmask of the slots that have been set, so an unset slot differs
 * from one holding zero.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class IntSlotArray {
    public final int[] values = new int[10];
    public int mask;

    public final int getLimit() {
        // Slot 7 is bit 128; for example, after set(7, 400) this returns 400, and otherwise 65535.
        return (this.mask & 128) != 0 ? this.values[7] : 65535;
    }

    public final void set(int index, int value) {
        if (index >= 0) {
            int[] values = this.values;
            if (index < values.length) {
                this.mask |= 1 << index;
                values[index] = value;
            }
        }
    }

    public final void copyFrom(IntSlotArray other) {
        Intrinsics.checkNotNullParameter(other, "other");
        for (int i = 0; i < 10; i++) {
            // Slots set here but not in other keep their values.
            boolean present = ((1 << i) & other.mask) != 0;
            if (present) {
                set(i, other.values[i]);
            }
        }
    }
}
