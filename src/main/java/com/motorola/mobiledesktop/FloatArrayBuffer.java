/*
 * A growable float buffer: data is the backing storage, size the number of used slots, and getItem
 * returns a copy trimmed to size.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class FloatArrayBuffer extends CounterHolder {
    public float[] data;
    public int size;

    @Override
    public final Object getItem() {
        float[] copyOf = Arrays.copyOf(this.data, this.size);
        Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
        return copyOf;
    }

    @Override
    public final void setCount(int i) {
        float[] fArr = this.data;
        // Grows only when capacity is short, to the larger of double the length and the request;
        // for example, length 4 with request 5 gives 8, and request 20 gives 20. The size field is
        // not changed here.
        if (fArr.length < i) {
            int length = fArr.length * 2;
            float[] copyOf = Arrays.copyOf(fArr, i < length ? length : i);
            Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
            this.data = copyOf;
        }
    }

    @Override
    public final int getCount() {
        return this.size;
    }
}
