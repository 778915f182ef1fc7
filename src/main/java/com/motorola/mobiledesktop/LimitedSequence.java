/*
 * A Kotlin sequence over a source sequence with a non-negative count. getChild adds its count to
 * this one's and wraps the original source, so repeated calls stay one layer deep. Iteration goes
 * through ReadOnlyIndexingIterator.
 */
package com.motorola.mobiledesktop;

import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class LimitedSequence implements Sequence, IndexedFactory {
    public final int count;
    public final Sequence source;

    public LimitedSequence(Sequence sequence, int i) {
        this.source = sequence;
        this.count = i;
        if (i < 0) {
            throw new IllegalArgumentException(("count must be non-negative, but was " + i + '.').toString());
        }
    }

    @Override
    public final Sequence getChild(int i) {
        // For example, count 3 and getChild(2) give a sequence over the source with count 5;
        // Integer.MAX_VALUE plus 1 overflows to negative, so this sequence is wrapped with count 1
        // instead.
        int i2 = this.count + i;
        return i2 < 0 ? new LimitedSequence(this, i) : new LimitedSequence(this.source, i2);
    }

    @Override
    public final Iterator iterator() {
        return new ReadOnlyIndexingIterator(this);
    }
}
