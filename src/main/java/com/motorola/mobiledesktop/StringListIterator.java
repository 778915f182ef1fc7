/*
 * Read-only ListIterator over a StringListWrapper's values, starting at the index given to the
 * constructor. Moves and index queries pass straight to the backing iterator, and next and
 * previous cast each element to String, so an element of another type throws ClassCastException
 * when it is read. add, remove and set all throw UnsupportedOperationException, so the wrapped
 * list cannot be changed through this iterator.
 */
package com.motorola.mobiledesktop;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator {
    public final ListIterator delegate;

    public StringListIterator(StringListWrapper stringListWrapper, int i) {
        // For a standard List, listIterator(i) requires 0 <= i <= size; i equal to size starts
        // after the last element, where hasNext is false.
        this.delegate = stringListWrapper.values.listIterator(i);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.delegate.hasPrevious();
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final Object next() {
        return (String) this.delegate.next();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.delegate.nextIndex();
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        return (String) this.delegate.previous();
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return this.delegate.previousIndex();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
