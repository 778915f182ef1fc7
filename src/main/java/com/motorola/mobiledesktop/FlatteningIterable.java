package com.motorola.mobiledesktop;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * A lazy sequence that maps each element of source with transformer, turns each result into an iterator with
 * toIterator, and yields the elements of those iterators in order (kind 1 of SequenceIterator).
 */
public final class FlatteningIterable implements Sequence {
    public final Sequence source;
    public final Function1 transformer;
    public final Function1 toIterator;

    public FlatteningIterable(Sequence source, Function1 transformer, Function1 toIterator) {
        this.source = source;
        this.transformer = transformer;
        this.toIterator = toIterator;
    }

    @Override
    public final Iterator iterator() {
        return new SequenceIterator(this);
    }
}
