package com.motorola.mobiledesktop;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;

/**
 * A lazy mapping view: transformer runs only while iterating, once per element read.
 */
public final class TransformingSequence implements IterableSequence {
    public final IterableSequence source;
    public final Function1 transformer;

    public TransformingSequence(IterableSequence iterableSequence, Function1 invoker2) {
        // Only the transformer is checked for null here; the source is stored as given.
        CoreHelpers.checkParameterNotNull(invoker2, "transformer");
        this.source = iterableSequence;
        this.transformer = invoker2;
    }

    @Override
    public final Iterator iterator() {
        return new TransformingIterator(this);
    }
}
