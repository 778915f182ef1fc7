/*
 * Walks the delegate list of an IndexMappedList backwards by wrapping one delegate ListIterator
 * and swapping its directions. next and hasNext map to previous and hasPrevious, and indices are
 * mirrored against the list's last index. set and remove act on whichever delegate element was
 * returned last.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.ListIterator;

public final class ReversedListIterator implements ListIterator, KMappedMarker {
    public final ListIterator iterator;
    public final IndexMappedList list;

    public ReversedListIterator(IndexMappedList indexMappedList, int i) {
        this.list = indexMappedList;
        // The requested start position is converted to a delegate position before the delegate
        // iterator is opened.
        this.iterator = indexMappedList.delegate.listIterator(CollectionUtils2.toReversedPositionIndex(indexMappedList, i));
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        ListIterator listIterator = this.iterator;
        listIterator.add(obj);
        // Stepping the delegate back over the inserted element keeps the contract in reversed
        // terms: the following next() is unaffected, and previous() returns the new element.
        listIterator.previous();
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.iterator.hasNext();
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final boolean hasNext() {
        return this.iterator.hasPrevious();
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final Object next() {
        return this.iterator.previous();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        // Mirrors the delegate index: with a last index of 4 and the delegate at its end
        // (previousIndex 4), the result is 4 − 4 = 0, the first reversed position.
        return CollectionUtilsKt.lastIndex(this.list) - this.iterator.previousIndex();
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        return this.iterator.next();
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        // With a last index of 4 and the delegate at its start (nextIndex 0), the result is 4,
        // meaning the reversed cursor is past the end.
        return CollectionUtilsKt.lastIndex(this.list) - this.iterator.nextIndex();
    }

    @Override // java.util.ListIterator
    public final void set(Object element) {
        this.iterator.set(element);
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final void remove() {
        this.iterator.remove();
    }
}
