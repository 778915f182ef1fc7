/*
 * Holds the suspended state of WrappedFlow.collect: its label, resumed result and collector.
 * invokeSuspend records the result, sets the sign bit of label and calls collect again with a null
 * collector and itself.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public FlowCollector collector;

    public final WrappedFlow owner;

    public FlowCollectContinuation(WrappedFlow owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
