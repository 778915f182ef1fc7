/*
 * Presents an int array as a read-only Collection of UnsignedInt elements: every mutating method
 * throws UnsupportedOperationException, while queries work on the raw int values in storage.
 * Iteration and toArray go through ArrayIterator, and toString prints the values as signed ints.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import kotlin.jvm.internal.CollectionToArray;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class UIntArrayCollection implements Collection, KMappedMarker {

    /**
     * The caller's array, kept without copying, so later writes to it show through this
     * collection.
     */
    public final int[] storage;

    public UIntArrayCollection(int[] storage) {
        this.storage = storage;
    }

    @Override
    public final boolean add(Object e) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean contains(Object unsignedInt) {
        // Anything that is not an UnsignedInt, null included, is reported absent; otherwise the
        // raw int is searched for, e.g. an UnsignedInt holding -1 matches a stored -1.
        if (unsignedInt instanceof UnsignedInt) {
            int v = ((UnsignedInt) unsignedInt).value;
            return kotlin.collections.ArraysKt.contains(storage, v);
        }
        return false;
    }

    @Override
    public final boolean containsAll(Collection elements) {
        // An empty argument is always contained; otherwise the first element that is not an
        // UnsignedInt or is missing from storage gives false.
        Intrinsics.checkNotNullParameter(elements, "elements");
        boolean isEmpty = elements.isEmpty();
        if (isEmpty) {
            return true;
        }
        java.util.Iterator iterator = elements.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (next instanceof UnsignedInt) {
                int value = ((UnsignedInt) next).value;
                boolean contains = kotlin.collections.ArraysKt.contains(this.storage, value);
                if (contains) {
                    continue;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean isEmpty;
        if (!(obj instanceof UIntArrayCollection)) {
            isEmpty = false;
        } else {
            int[] arr1 = storage;
            int[] arr2 = ((UIntArrayCollection) obj).storage;
            // Intrinsics.areEqual falls back to the arrays' own equals, which is reference
            // identity, so two collections are equal only when they wrap the same array object;
            // equal contents in separate arrays compare unequal.
            boolean arrStatus = Intrinsics.areEqual(arr1, arr2);
            isEmpty = false;
            if (arrStatus == true) {
                isEmpty = true;
            }
        }
        return isEmpty;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        // Computed from the contents, so equal collections, which share one array, always hash
        // alike.
        hashCode = Arrays.hashCode(storage);
        return hashCode;
    }

    @Override
    public final boolean isEmpty() {
        int length = storage.length;
        return length == 0;
    }

    @Override
    public final Iterator iterator() {
        // Iteration is handed to ArrayIterator over the same storage array.
        ArrayIterator iterator = new ArrayIterator(storage, 5);
        return iterator;
    }

    @Override
    public final boolean remove(Object object) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        int length = storage.length;
        return length;
    }

    @Override
    public final Object[] toArray() {
        // Builds the array through size and iterator, so its elements are whatever ArrayIterator
        // yields.
        return CollectionToArray.toArray(this);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        return CollectionToArray.toArray(this, array);
    }

    @Override
    public final String toString() {
        int[] values = storage;
        // e.g. storage {1, -2} prints "UIntArray(storage=[1, -2])"; values show as signed ints.
        return "UIntArray(storage=" + Arrays.toString(values) + ")";
    }
}
