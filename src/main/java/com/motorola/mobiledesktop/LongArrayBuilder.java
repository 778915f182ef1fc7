/*
 * Growable long array backed by values, with size counting the used slots.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class LongArrayBuilder extends ArrayBuilderBase {
    public long[] values;
    public int size;

    @Override
    public final Object toArray() {
        // Returns a new array trimmed to size, so later growth of the builder does not change it.
        long[] copyOf = Arrays.copyOf(this.values, this.size);
        Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
        return copyOf;
    }

    @Override
    public final void ensureCapacity(int requestedCapacity) {
        if (this.values.length < requestedCapacity) {
            // Grows to at least double: length 4 asked for 5 becomes 8, and asked for 20 becomes
            // 20. Existing values keep their positions and new slots are zero.
            int max = Math.max(requestedCapacity, this.values.length * 2);
            long[] copyOf = Arrays.copyOf(this.values, max);
            Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
            this.values = copyOf;
        }
    }

    @Override
    public final int getSize() {
        return this.size;
    }
}
