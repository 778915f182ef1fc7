/*
 * Lazy mapped sequence pairing a source sequence with a transformer. Each iterator call creates a
 * fresh TransformingIterator over this pair, so the transformer runs only during iteration.
 */
package com.motorola.mobiledesktop;

import kotlin.sequences.Sequence;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TransformingSequence implements Sequence {
    public final Sequence source;
    public final Function1 transformer;

    public TransformingSequence(Sequence iterableSequence, Function1 invoker2) {
        // Only the transformer is null-checked; the source is stored as given.
        Intrinsics.checkNotNullParameter(invoker2, "transformer");
        this.source = iterableSequence;
        this.transformer = invoker2;
    }

    @Override
    public final Iterator iterator() {
        return new TransformingIterator(this);
    }
}
