/*
 * Lazy Sequence whose iterator type depends on which constructor built it. A producer plus a
 * next-value function gives a MapEntryCursor, and a source sequence plus a function gives a
 * SequenceIterator; each iterator is handed this object.
 */
package com.motorola.mobiledesktop;

import kotlin.sequences.Sequence;

import java.util.Iterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionSequence implements Sequence {
    /**
     * Holds either the Function0 producer or the wrapped Sequence, depending on kind.
     */
    public final Object source;
    public final Function1 nextFunction;
    /**
     * Set by the constructor: 0 for the producer form, 1 for the sequence form.
     */
    public final int kind;

    public FunctionSequence(Function0 producer, Function1 getNextValue) {
        this.kind = 0;
        Intrinsics.checkNotNullParameter(getNextValue, "getNextValue");
        this.source = producer;
        this.nextFunction = getNextValue;
    }

    /**
     * Only the sequence is null-checked; the function is stored as given.
     */
    public FunctionSequence(Sequence sequence, Function1 function) {
        this.kind = 1;
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.source = sequence;
        this.nextFunction = function;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0: return new MapEntryCursor(this);
            default:  return new SequenceIterator(this);
        }
    }
}
