/*
 * Walks the bytes of a ByteArrayInput one at a time by pulling chunks from a ByteSource on demand.
 * Whether more bytes remain comes from a countdown that starts at the input's size, not from the
 * chunks themselves.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;

public final class ByteArrayIterator implements Iterator {
    public ByteChunkIterator chunkIterator;
    public final ByteSource source;
    /**
     * Counts bytes not yet returned. For example, size 5 allows exactly five next() calls before
     * hasNext() turns false.
     */
    public int remaining;

    public ByteArrayIterator(ByteArrayInput source) {
        this.source = new ByteSource(source);
        this.chunkIterator = new ByteChunkIterator(this.source.nextChunk());
        this.remaining = source.size;
    }

    @Override
    public final boolean hasNext() {
        return this.remaining > 0;
    }

    @Override
    public final Object next() {
        // Move on to the next chunk once the current one is used up.
        if (!this.chunkIterator.hasNext()) {
            this.chunkIterator = new ByteChunkIterator(this.source.nextChunk());
        }
        this.remaining--;
        return this.chunkIterator.nextByte();
    }

    @Override
    public final void remove() {
        // Bytes cannot be removed through this iterator.
        throw new UnsupportedOperationException();
    }
}
