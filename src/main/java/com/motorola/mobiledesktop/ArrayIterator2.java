/*
 * Iterates either the elements of an Object[] (kind 0) or the live records of a RecordBuffer (kind
 * 1). In kind 1, position is a record offset, and each call to next returns that offset plus 8 as
 * a Long. Removal is unsupported in both kinds.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator2 implements Iterator {
    public final int kind;
    public final Object source; // RecordBuffer or Object[]
    /**
     * For kind 0 this is an array index. For kind 1 it is the offset of the next record to return,
     * and it sits at or past limit once iteration is done.
     */
    public int position;

    public ArrayIterator2(Object[] array) {
        this.kind = 0;
        this.position = 0;
        this.source = array;
    }

    public ArrayIterator2(RecordBuffer buffer) {
        this.kind = 1;
        this.source = buffer;
        // Starts at 0 when the first record is live, otherwise one record further on; with limit 0
        // it stays at 0 and hasNext is false at once.
        this.position = buffer.isLive(0) ? 0 : (buffer.limit > 0 ? buffer.recordLength(0) : 0);
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0: return position < ((Object[]) source).length;
            default: return position < ((RecordBuffer) source).limit;
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                int index = this.position;
                Object[] anyOf = (Object[]) source;
                if (index == anyOf.length) {
                    throw new NoSuchElementException("Out of elements: " + this.position);
                } else {
                    this.position = index + 1;
                    return anyOf[index];
                }
            default:
                int index2 = this.position;
                RecordBuffer iterate = (RecordBuffer) source;
                if (index2 >= iterate.limit) {
                    throw new NoSuchElementException();
                } else {
                    // Example: at offset 0 with a record length of 16, next is 16; if the record
                    // at 16 is not live and has length 24, position becomes 40 and the call
                    // returns 8.
                    int next = index2 + iterate.recordLength(index2);
                    if (next >= iterate.limit) {
                        this.position = next;
                    } else {
                        // records that are not live are skipped
                        this.position = iterate.isLive(next) ? next : next + iterate.recordLength(next);
                    }
                    return (long) (index2 + 8);
                }
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Cannot remove element from an Array.");
            default: throw new UnsupportedOperationException();
        }
    }
}
