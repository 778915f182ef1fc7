/*
 * Exposes an ArrayList as an IndexedList, translating every index through CollectionUtils2 before
 * it reaches the delegate. Reads and writes go straight to the shared ArrayList, so changes show
 * up in both views.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public final class IndexMappedList extends IndexedList {
    public final ArrayList delegate;

    public IndexMappedList(ArrayList arrayList) {
        this.delegate = arrayList;
    }

    @Override
    public final int count() {
        return this.delegate.size();
    }

    @Override
    public final void add(int i, Object obj) {
        // Insertions map through the position helper, while get, set and elementAt map through the
        // element helper.
        this.delegate.add(CollectionUtils2.toReversedPositionIndex(this, i), obj);
    }

    @Override
    public final Object elementAt(int i) {
        // elementAt removes the mapped element from the delegate and returns it, so the list
        // shrinks by one.
        return this.delegate.remove(CollectionUtils2.toReversedElementIndex(this, i));
    }

    @Override
    public final void clear() {
        this.delegate.clear();
    }

    @Override
    public final Object get(int i) {
        return this.delegate.get(CollectionUtils2.toReversedElementIndex(this, i));
    }

    @Override
    public final Iterator iterator() {
        // Both no-argument iterators start at index 0 and use ReversedListIterator, which is given
        // this list rather than the delegate.
        return new ReversedListIterator(this, 0);
    }

    @Override
    public final ListIterator listIterator() {
        return new ReversedListIterator(this, 0);
    }

    @Override
    public final ListIterator listIterator(int i) {
        return new ReversedListIterator(this, i);
    }

    @Override
    public final Object set(int i, Object obj) {
        return this.delegate.set(CollectionUtils2.toReversedElementIndex(this, i), obj);
    }
}
