/*
 * Walks the allocated blocks of a BlockStore in offset order and yields, for each one, its start
 * offset plus 16. An unallocated block at the start is skipped, and so is one unallocated block
 * right after each yielded block.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class EntryIterator implements Iterator {
    public long offset;
    public final BlockStore source;

    public EntryIterator(BlockStore obj) {
        this.source = obj;
        long j = 0;
        // If the store is non-empty and block 0 is unallocated, iteration starts at that block's
        // end; otherwise it starts at 0.
        this.offset = !obj.isAllocated(0L) && 0 < obj.size ? obj.blockSize(0L) : j;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.offset < ((BlockStore) this.source).size;
    }

    @Override // java.util.Iterator
    public final Object next() {
        long j = this.offset;
        if (j >= ((BlockStore) this.source).size) {
            throw new NoSuchElementException();
        }
        // j2 is the offset just past the current block.
        long j2 = ((BlockStore) this.source).blockSize(j) + j;
        if (j2 >= ((BlockStore) this.source).size) {
            this.offset = j2;
        } else {
            // Skip the following block when it is not allocated
            this.offset = !((BlockStore) this.source).isAllocated(j2) ? j2 + ((BlockStore) this.source).blockSize(j2) : j2;
        }
        // Example: an allocated 32-byte block at 0 followed by an unallocated 48-byte block at 32
        // returns 16 and moves offset to 80.
        return Long.valueOf(j + 16);
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
