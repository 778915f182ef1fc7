/*
 * Read-only iterator adapter with two modes chosen by constructor. Tag 0 lazily skips the first
 * count elements of a LimitedSequence's source, and tag 1 pairs each element with its position as
 * an IndexedValue. remove throws in both modes.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class ReadOnlyIndexingIterator implements Iterator, KMappedMarker {
    public final int typeId;
    public final Iterator iterator;
    /**
     * In skip mode this holds the number of elements still to drop; in indexing mode it holds the
     * position of the next element, starting at 0.
     */
    public int index;

    public ReadOnlyIndexingIterator(Iterator iterator) {
        this.typeId = 1;

        Intrinsics.checkNotNullParameter(iterator, "iterator");

        this.iterator = iterator;
    }

    public ReadOnlyIndexingIterator(LimitedSequence sequence) {
        this.typeId = 0;

        this.iterator = sequence.source.iterator();
        this.index = sequence.count;
    }

    @Override
    public boolean hasNext() {
        if (this.typeId != 0) {
            return (this.iterator.hasNext());
        }
        // Skip the leading elements that are still to be dropped
        while (true) {
            int remaining = this.index;
            Iterator source = this.iterator;
            // Skipped elements are consumed from the source, so hasNext has side effects: with
            // count 2 over a, b, c it discards a and b and reports true for c. A count of 0 or
            // below skips nothing.
            if (remaining <= 0 || !source.hasNext()) {
                return source.hasNext();
            }

            source.next();
            --this.index;
        }
    }

    @Override
    public Object next() {
        if (this.typeId == 0) {
            while (true) {
                int remaining = this.index;
                Iterator source = this.iterator;
                // next skips the same way, so it works without a prior hasNext call.
                if (remaining <= 0 || !source.hasNext()) {
                    return source.next();
                }

                source.next();
                --this.index;
            }
        } else {
            int current = this.index;
            index = index+1;

            // After Integer.MAX_VALUE elements the incremented index wraps negative, and the
            // following call reports an index overflow.
            if (current < 0) {
                CollectionUtilsKt.throwIndexOverflow();
                throw null;
            } else {
                Object value = this.iterator.next();
                return new kotlin.collections.IndexedValue(current, value);
            }
        }
    }

    @Override
    public void remove() {
        if (this.typeId == 0) {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        } else {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
