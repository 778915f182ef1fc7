package com.motorola.mobiledesktop;

import java.util.Iterator;

/**
 * kind records which constructor ran, and so which iterator type is built.
 */
public final class FunctionSequence implements IterableSequence {
    public final Object source;
    public final Invoker2 nextFunction;
    public final int kind;

    public FunctionSequence(Invoker producer, Invoker2 getNextValue) {
        this.kind = 0;
        Intrinsics.checkNotNullParameter(getNextValue, "getNextValue");
        this.source = producer;
        this.nextFunction = getNextValue;
    }

    public FunctionSequence(IterableSequence sequence, Invoker2 function) {
        this.kind = 1;
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.source = sequence;
        this.nextFunction = function;
    }

    @Override
    public final Iterator iterator() {
        // Each call creates a new iterator object.
        switch (this.kind) {
            case 0: return new MapEntryCursor(this);
            default:  return new SequenceIterator(this);
        }
    }
}
