package com.motorola.mobiledesktop;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Iterator of a FilteredIterable: yields the source's elements for which the predicate returns
 * the sequence's wanted value (reversed), looking ahead one element at a time.
 */
public final class FilteredIterator implements Iterator, KMappedMarker {
    public final FilteredIterable sequence;
    public final Iterator iterator;
    /**
     * -1 unknown, 0 no next element, 1 nextItem holds the next element.
     */
    public int nextState = -1;
    public Object nextItem;

    public FilteredIterator(FilteredIterable sequence) {
        this.sequence = sequence;
        this.iterator = sequence.source.iterator();
    }

    private void calcNext() {
        while (this.iterator.hasNext()) {
            Object item = this.iterator.next();
            if (((Boolean) this.sequence.transform.invoke(item)).booleanValue() == this.sequence.reversed) {
                this.nextItem = item;
                this.nextState = 1;
                return;
            }
        }
        this.nextState = 0;
    }

    @Override
    public boolean hasNext() {
        if (this.nextState == -1) {
            calcNext();
        }
        return this.nextState == 1;
    }

    @Override
    public Object next() {
        if (this.nextState == -1) {
            calcNext();
        }
        if (this.nextState == 0) {
            throw new NoSuchElementException();
        }
        Object result = this.nextItem;
        this.nextItem = null;
        this.nextState = -1;
        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
