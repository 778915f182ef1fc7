/*
 * Growable int buffer whose first size entries are the live values; getItem returns a trimmed copy
 * and setCount enlarges the backing array when needed.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class IntArrayBuffer extends CounterHolder {
    public int[] numbers;
    public int size;

    @Override // com.motorola.mobiledesktop.CounterHolder
    public final Object getItem() {
        int[] iArr = this.numbers;
        int i = this.size;
        // Copies only the first size entries, so the caller gets an array of exact length that
        // does not share storage with numbers.
        int[] copyOf = Arrays.copyOf(iArr, i);
        Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
        return copyOf;
    }

    @Override // com.motorola.mobiledesktop.CounterHolder
    public final int getCount() {
        return size;
    }

    @Override // com.motorola.mobiledesktop.CounterHolder
    public final void setCount(int i) {
        int[] iArr = this.numbers;
        if (iArr.length < i) {
            // Capacity doubles, but jumps straight to the request when doubling is not enough:
            // length 4 with request 6 gives 8, and request 10 gives 10.
            int length = iArr.length * 2;
            if (i >= length) {
                length = i;
            }
            int[] iArr2 = Arrays.copyOf(iArr, length);
            Intrinsics.checkNotNullExpressionValue(iArr2, "copyOf(...)");
            this.numbers = iArr2;
        }
    }
}
