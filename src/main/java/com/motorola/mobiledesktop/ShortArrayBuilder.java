/*
 * Accumulates shorts in a growable array whose used length is size, and hands out a trimmed copy
 * as a ShortArrayValue.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;

public final class ShortArrayBuilder extends CounterHolder {
    public short[] elements;
    public int size;

    @Override
    public final Object getItem() {
        // Copies only the first size elements, so later writes to elements do not change an item
        // already returned.
        return new ShortArrayValue(Arrays.copyOf(this.elements, this.size));
    }

    // Grows the backing array (at least doubling it) so it can hold n elements.
    @Override
    public final void setCount(int n) {
        short[] arrs = this.elements;
        if (arrs.length < n) {
            // Example: length 4 and n 5 gives 8; n 20 gives 20; an empty array doubles to 0, so n
            // itself is used. size is left unchanged.
            int length = arrs.length * 2;
            if (n < length) {
                n = length;
            }
            arrs = Arrays.copyOf(arrs, n);
            this.elements = arrs;
        }
    }

    @Override
    public final int getCount() {
        return this.size;
    }
}
