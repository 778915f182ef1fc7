/*
 * Presents a long array as a read-only Collection whose members are matched as UnsignedLong
 * values. Queries read the storage array directly, each lookup being a linear scan, and every
 * mutator throws UnsupportedOperationException. The constructor keeps the given array itself, so
 * the contents change only if that array is changed elsewhere.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import kotlin.jvm.internal.CollectionToArray;
import kotlin.jvm.internal.Intrinsics;

public final class ReadOnlyULongArray implements Collection, KMappedMarker {

    /**
     * Raw 64-bit values, compared against an UnsignedLong's value in the lookups.
     */
    public final long[] storage;

    public ReadOnlyULongArray(long[] storage2) {
        this.storage = storage2;
    }

    @Override
    public final String toString() {
        return "ULongArray(storage=" + Arrays.toString(this.storage) + ')';
    }

    @Override
    public final boolean add(Object obj) {
        // Every mutator throws the same exception, whatever the argument.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean contains(Object obj) {
        // Only UnsignedLong arguments can match; a plain Long with the same bits returns false.
        if (!(obj instanceof UnsignedLong)) {
            return false;
        }
        return kotlin.collections.ArraysKt.contains(this.storage, ((UnsignedLong) obj).value);
    }

    @Override
    public final boolean containsAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // An empty argument counts as contained, even in an empty collection.
        if (elements.isEmpty()) {
            return true;
        }
        for (Object element : elements) {
            // Stops at the first element that is not an UnsignedLong or is not found, so the cost
            // is at most one full scan of storage per element.
            if (!((element instanceof UnsignedLong) && kotlin.collections.ArraysKt.contains(this.storage, ((UnsignedLong) element).value))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof ReadOnlyULongArray) && Intrinsics.areEqual(this.storage, ((ReadOnlyULongArray) other).storage);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.storage);
    }

    @Override
    public final boolean isEmpty() {
        // True only for a zero-length array, as size is always the array length.
        return this.storage.length == 0;
    }

    @Override
    public final Iterator iterator() {
        return new ArrayIterator(this.storage, 6);
    }

    @Override
    public final boolean remove(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean removeAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean retainAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        return this.storage.length;
    }

    @Override
    public final Object[] toArray() {
        // Both toArray forms are built through CollectionToArray from this collection's size and
        // iterator.
        return CollectionToArray.toArray(this);
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        Intrinsics.checkNotNullParameter(objArr, "array");
        return CollectionToArray.toArray(this, objArr);
    }
}
