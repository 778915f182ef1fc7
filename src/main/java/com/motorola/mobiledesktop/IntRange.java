/*
 * Int range with a step where every empty range equals every other one and hashes to -1, while
 * non-empty ranges compare and hash by their first and last values.
 */
package com.motorola.mobiledesktop;

public final class IntRange extends kotlin.ranges.IntProgression {
    /**
     * First 1 above last 0 makes this range empty.
     */
    public static final IntRange EMPTY_RANGE = new IntRange(1, 0, 1);

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            // Two empty ranges are equal whatever their bounds; otherwise first and last must
            // match, and the step is never compared.
            if (!isEmpty() || !((IntRange) obj).isEmpty()) {
                IntRange intRange = (IntRange) obj;
                if (getFirst() != intRange.getFirst() || getLast() != intRange.getLast()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // Example: 2..5 hashes to 5 + 2 * 31 = 67.
        return getLast() + (getFirst() * 31);
    }

    @Override
    public final boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public final String toString() {
        return getFirst() + ".." + getLast();
    }

    public IntRange(int i, int i1, int i2) {
        super(i, i1, i2);
    }
}
