/*
 * List of objects addressed directly by integer id. It is backed by an array that grows by
 * doubling, and size reports a count of filled slots rather than the array length.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class SparseObjectList extends ArrayMap2 {
    public int count;
    public Object[] elements;

    @Override
    public final Object get(int id) {
        Object data;
        // Any id outside the array, whether negative or too large, yields null instead of
        // throwing.
        data = kotlin.collections.ArraysKt.getOrNull(this.elements, id);
        return data;
    }

    @Override // com.motorola.mobiledesktop.ArrayMap2
    public final void put(int id, AnnotationsWrapper item) {
        int newCapacity;
        int i = 1;
        // Capacity doubles until it exceeds id: with length 4 and id 9, it goes to 8 and then 16.
        if (this.elements.length <= id) {
            newCapacity = this.elements.length;
            do {
                newCapacity *= 2;
            } while (newCapacity <= id);
            Object[] copyOf = Arrays.copyOf(this.elements, newCapacity);
            Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
            this.elements = copyOf;
        }
        Object[] objArr = this.elements;
        // Overwriting a filled slot keeps count unchanged; only a slot that was null adds one.
        if (objArr[id] != null) {
            i = 0;
        }
        this.count += i;
        objArr[id] = item;
    }

    @Override // com.motorola.mobiledesktop.ArrayMap2
    public final int size() {
        return this.count;
    }

    @Override
    public final Iterator iterator() {
        return new SparseObjectIterator(this);
    }
}
