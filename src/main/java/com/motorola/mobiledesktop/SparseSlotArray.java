/*
 * Index-addressed slots backed by an AtomicReferenceArray that grows when a write goes past its
 * end; a read past the end returns null instead of failing.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SparseSlotArray {
    private volatile AtomicReferenceArray<Object> array;

    public SparseSlotArray(int i) {
        this.array = new AtomicReferenceArray<>(i);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object get(int i) {
        AtomicReferenceArray<Object> atomicReferenceArray = this.array;
        // A negative i passes this test, so the array's get throws IndexOutOfBoundsException.
        if (i < atomicReferenceArray.length()) {
            return atomicReferenceArray.get(i);
        }
        return null;
    }

    public final void put(int i, Object value) {
        AtomicReferenceArray<Object> atomicReferenceArray = this.array;
        int length = atomicReferenceArray.length();
        if (i < length) {
            atomicReferenceArray.set(i, value);
            return;
        }
        // Grow to at least twice the current length before storing past the end.
        int i2 = i + 1;
        // The new length is the larger of i + 1 and twice the old length. From length 4, put(9)
        // gives 10 and put(5) gives 8; from length 0, put(0) gives 1.
        AtomicReferenceArray<Object> atomicReferenceArray2 = new AtomicReferenceArray<>(i2 < length * 2 ? length * 2 : i2);
        for (int i3 = 0; i3 < length; i3++) {
            atomicReferenceArray2.set(i3, atomicReferenceArray.get(i3));
        }
        atomicReferenceArray2.set(i, value);
        // The copied slots and the new value are in place before the volatile field publishes the
        // new array.
        this.array = atomicReferenceArray2;
    }
}
