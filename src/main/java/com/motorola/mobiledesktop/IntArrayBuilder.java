/*
 * Growable int buffer: setCount ensures room for a requested number of values, getCount reports
 * size, and getItem returns the first size values as a trimmed copy wrapped in a
 * UIntArrayCollection.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class IntArrayBuilder extends CounterHolder {
    public int[] values;
    public int size = 0;

    @Override
    public final Object getItem() {
        // Copying means later writes to values do not change an item already returned.
        int[] copy = Arrays.copyOf(this.values, this.size);
        Intrinsics.checkNotNullExpressionValue(copy, "copyOf(...)");
        return new UIntArrayCollection(copy);
    }

    @Override
    public final void setCount(int needed) {
        // Grows to the larger of needed and twice the current length: length 8 with needed 10
        // becomes 16, with needed 40 it becomes 40; an empty array doubles to 0, so needed wins.
        if (this.values.length < needed) {
            int doubled = this.values.length * 2;
            int[] copy = Arrays.copyOf(this.values, needed < doubled ? doubled : needed);
            Intrinsics.checkNotNullExpressionValue(copy, "copyOf(...)");
            this.values = copy;
        }
    }

    @Override
    public final int getCount() {
        return this.size;
    }
}
