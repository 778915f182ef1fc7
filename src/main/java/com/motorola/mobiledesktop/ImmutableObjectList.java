/*
 * A read-only list over a fixed array of at most 32 elements; b builds a new list with one element
 * appended and never writes into the current array. Once 32 elements are held, appending moves the
 * data into a ChunkedObjectList instead of growing this array, and EMPTY is the shared zero-length
 * starting point.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;
import java.util.ListIterator;
import kotlin.jvm.internal.Intrinsics;

public final class ImmutableObjectList extends i7 {
    public static final ImmutableObjectList EMPTY = new ImmutableObjectList(new Object[0]);
    public final Object[] elements;

    public ImmutableObjectList(Object[] elements) {
        this.elements = elements;
    }

    @Override
    public final int a() {
        return this.elements.length;
    }

    @Override
    public final i7 b(ResourcePair2 element) {
        Object[] elements = this.elements;
        if (elements.length < 32) {
            // Example: a list of 3 elements copies into a 4-slot array and puts the new element at
            // index 3.
            Object[] extended = Arrays.copyOf(elements, elements.length + 1);
            Intrinsics.checkNotNullExpressionValue(extended, "copyOf(...)");
            extended[this.elements.length] = element;
            return new ImmutableObjectList(extended);
        }
        // A full list moves into a chunked list whose tail starts with the new element.
        Object[] tail = new Object[32];
        tail[0] = element;
        // The size given to the chunked list counts the new element: 32 + 1 = 33.
        return new ChunkedObjectList(this.elements, tail, this.elements.length + 1, 0);
    }

    @Override
    public final Object get(int i) {
        AbstractEcPoint.checkElementIndex(i, this.elements.length);
        return this.elements[i];
    }

    @Override
    public final int indexOf(Object element) {
        Object[] elements = this.elements;
        return kotlin.collections.ArraysKt.indexOf(elements, element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        Object[] elements = this.elements;
        Intrinsics.checkNotNullParameter(elements, "<this>");
        if (element == null) {
            // Scans from the end so the first hit is the last match; null is matched by == and
            // other values by equals, so [a, b, a] gives 2 for a.
            for (int length = elements.length - 1; length >= 0; length--) {
                if (elements[length] == null) {
                    return length;
                }
            }
        } else {
            for (int length2 = elements.length - 1; length2 >= 0; length2--) {
                if (element.equals(elements[length2])) {
                    return length2;
                }
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator(int i) {
        AbstractEcPoint.checkPositionIndex(i, this.elements.length);
        Object[] elements = this.elements;
        return new ArrayBackedIterator(elements, i, elements.length);
    }
}
