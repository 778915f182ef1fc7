/*
 * Kotlin Sequence that holds a source sequence, a reversed flag and a one-argument function. Each
 * iterator() call builds a new FilteredIterator, which reads those three fields.
 */
package com.motorola.mobiledesktop;

import kotlin.sequences.Sequence;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;

public final class FilteredIterable implements Sequence {
    public final Sequence source;
    public final boolean reversed;
    public final Function1 transform;

    public FilteredIterable(Sequence iterableSequence, boolean reversed, Function1 booleanPredicate) {
        this.source = iterableSequence;
        this.reversed = reversed;
        this.transform = booleanPredicate;
    }

    @Override
    public final Iterator iterator() {
        return new FilteredIterator(this);
    }
}
