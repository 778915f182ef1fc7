/*
 * Accumulates shorts in a growable buffer, keeping the used length in size apart from the buffer's
 * capacity.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class ShortArrayBuilder extends ArrayBuilderBase {
    public int size;

    public short[] buffer;

    @Override
    public final int getCount() {
        return this.size;
    }

    // Grows the buffer so that it can hold at least the given number of elements.
    @Override
    public final void setCount(int i) {
        short[] sArr = this.buffer;
        if (sArr.length < i) {
            // Capacity at least doubles: length 4 asked for 5 grows to 8, while asked for 20 it
            // grows to 20.
            short[] copyOf = Arrays.copyOf(sArr, i < sArr.length * 2 ? sArr.length * 2 : i);
            Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
            this.buffer = copyOf;
        }
    }

    @Override
    public final Object getItem() {
        // Returns a fresh array trimmed to size, so later writes to the buffer don't reach it.
        short[] copyOf = Arrays.copyOf(this.buffer, this.size);
        Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
        return copyOf;
    }
}
