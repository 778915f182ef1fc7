/*
 * Iterates the object numbers listed by a cross-reference stream's /Index array, which holds pairs
 * of start and count. The constructor turns each pair into a half-open range. next walks the
 * ranges in order and jumps to the next range's start when the current one runs out.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class XrefEntryIterator implements Iterator<Long> {
    public long currentEnd = 0;
    public final long[] ends;
    public int rangeIndex = 0;
    public long limit = 0;
    public final long[] starts;
    public long nextValue = 0;

    public XrefEntryIterator(CosArray posValue) throws IOException {
        ArrayList<ChainableBase> size = posValue.items;
        // Half the array size: one slot for each start-and-count pair.
        this.starts = new long[size.size() / 2];
        this.ends = new long[size.size() / 2];
        Iterator<ChainableBase> tmp = size.iterator();
        int i = 0;
        while (tmp.hasNext()) {
            ChainableBase baseStart = tmp.next();
            if (!(baseStart instanceof CosInt)) {
                throw new IOException("Xref stream must have integer in /Index array");
            }
            long start = ((CosInt) baseStart).value;
            // A trailing start without a count is ignored.
            if (!tmp.hasNext())
                break;
            ChainableBase baseLength = tmp.next();
            if (!(baseLength instanceof CosInt)) {
                throw new IOException("Xref stream must have integer in /Index array");
            }
            long length = ((CosInt) baseLength).value;
            this.starts[i] = start;
            this.ends[i] = start + length;
            i++;
        }
        this.nextValue = this.starts[0];
        this.currentEnd = this.ends[0];
        // Iteration stops at the end of the last range read, whatever the earlier ranges hold.
        this.limit = this.ends[(i - 1)];
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return (this.nextValue < this.limit);
    }

    @Override
    public final Long next() {
        if (this.nextValue >= this.limit)
            throw new NoSuchElementException();
        if (this.nextValue < this.currentEnd) {
            long l = this.nextValue;
            this.nextValue++;
            return Long.valueOf(l);
        }
        // Example: /Index [0 3 10 2] yields 0, 1 and 2, then at 3 jumps to range 1 and yields 10
        // and 11; hasNext turns false at 12.
        this.rangeIndex++;
        this.nextValue = this.starts[this.rangeIndex];
        this.currentEnd = this.ends[this.rangeIndex];
        long curr = this.nextValue++;
        return Long.valueOf(curr);
    }
}
