/*
 * Iterates three kinds of lazy sequence behind one class, with the kind chosen by the constructor.
 * Kind 0 filters source elements, kind 1 flattens each element into an inner iterator, and kind 2
 * yields elements while a predicate holds. hasNext looks ahead and caches its result in state and
 * current, and next consumes that cached result, so repeated hasNext calls pull no extra source
 * elements. The iterator is read-only, and remove always throws.
 */
package com.motorola.mobiledesktop;

import kotlin.sequences.Sequence;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;

public final class SequenceIterator implements Iterator, KMappedMarker {
    /**
     * Holds the next ready element for kinds 0 and 2, or the current inner iterator for kind 1.
     */
    public Object current;
    public final int kind;
    public final Sequence source;
    public final Iterator sourceIterator;
    /**
     * For kinds 0 and 2, -1 means not yet looked up, 0 means finished and 1 means current holds a
     * ready element. For kind 1, the default 0 means not yet checked, 1 means ready and 2 means
     * finished.
     */
    public int state;

    public SequenceIterator(FilteredIterable filtered) {
        this.kind = 0;
        this.source = filtered;
        this.sourceIterator = filtered.source.iterator();
        this.state = -1;
    }

    public SequenceIterator(FlatteningIterable mapping) {
        this.kind = 1;
        this.source = mapping;
        this.sourceIterator = mapping.source.iterator();
    }

    public SequenceIterator(FunctionSequence flatMap) {
        this.kind = 2;
        this.source = flatMap;
        this.sourceIterator = ((Sequence) flatMap.source).iterator();
        this.state = -1;
    }

    /**
     * Pulls only one source element. If nextFunction accepts it, that element becomes ready;
     * otherwise iteration ends and the rejected element is dropped. Example: source 1, 2, 5, 3
     * with x < 4 yields 1 and 2, then stops at 5.
     */
    public void findNextMapped() {
        FunctionSequence sequence = (FunctionSequence) this.source;
        Iterator it = this.sourceIterator;
        if (it.hasNext()) {
            Object next = it.next();
            if (((Boolean) sequence.nextFunction.invoke(next)).booleanValue()) {
                this.state = 1;
                this.current = next;
                return;
            }
        }
        this.state = 0;
    }

    /**
     * Reuses the current inner iterator while it has items; otherwise it maps source elements to
     * iterators and skips empty ones. Example: if a maps to an empty list and b maps to x, y, the
     * results are x then y.
     */
    public boolean advanceIterator() {
        Iterator it = (Iterator) this.current;
        if (it != null && it.hasNext()) {
            this.state = 1;
            return true;
        }
        while (true) {
            Iterator it2 = this.sourceIterator;
            if (!it2.hasNext()) {
                break;
            }
            Object next = it2.next();
            FlatteningIterable flattening = (FlatteningIterable) this.source;
            Iterator it3 = (Iterator) flattening.toIterator.invoke(flattening.transformer.invoke(next));
            if (it3.hasNext()) {
                this.current = it3;
                this.state = 1;
                return true;
            }
        }
        this.state = 2;
        this.current = null;
        return false;
    }

    public void findNextMatch() {
        FilteredIterable filtered = (FilteredIterable) this.source;
        while (true) {
            Iterator it = this.sourceIterator;
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            // An element is kept when the transform's result equals reversed, so with reversed
            // false the iterator keeps the elements the transform rejects.
            if (((Boolean) filtered.transform.invoke(next)).booleanValue() == filtered.reversed) {
                this.current = next;
                this.state = 1;
                return;
            }
        }
        this.state = 0;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                if (this.state == -1) {
                    findNextMatch();
                }
                return this.state == 1;
            case 1:
                int i = this.state;
                if (i == 1) {
                    return true;
                }
                if (i == 2) {
                    return false;
                }
                return advanceIterator();
            default:
                if (this.state == -1) {
                    findNextMapped();
                }
                return this.state == 1;
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                if (this.state == -1) {
                    findNextMatch();
                }
                if (this.state == 0) {
                    throw new NoSuchElementException();
                }
                Object obj = this.current;
                // Clearing current drops the reference to the returned element, and -1 forces a
                // fresh search on the next call.
                this.current = null;
                this.state = -1;
                return obj;
            case 1:
                if (this.state == 2) {
                    throw new NoSuchElementException();
                }
                if (this.state == 0 && !advanceIterator()) {
                    throw new NoSuchElementException();
                }
                // Resetting to 0 makes the next hasNext recheck the same inner iterator before
                // moving on to the source.
                this.state = 0;
                Iterator it = (Iterator) this.current;
                Intrinsics.checkNotNull(it);
                return it.next();
            default:
                if (this.state == -1) {
                    findNextMapped();
                }
                if (this.state == 0) {
                    throw new NoSuchElementException();
                }
                Object obj2 = this.current;
                this.current = null;
                this.state = -1;
                return obj2;
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
