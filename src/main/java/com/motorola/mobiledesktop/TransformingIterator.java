package com.motorola.mobiledesktop;

import java.util.Iterator;

/**
 * The iterator of a TransformingSequence: walks the source sequence and hands out each element
 * passed through the sequence's transformer, one call per element read.
 */
public final class TransformingIterator implements Iterator {
    public final Iterator iterator;
    public final TransformingSequence sequence;

    public TransformingIterator(TransformingSequence transformingSequence) {
        this.sequence = transformingSequence;
        this.iterator = transformingSequence.source.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return this.sequence.transformer.invoke(this.iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
