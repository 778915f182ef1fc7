/*
 * Holds the resume state of a suspended emit call; resuming records the result and calls emit
 * again with this continuation.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public ValueCollector collector;
    public Object savedValue;
    public final ValueCollector flow;

    public FlowCollectContinuation2(ValueCollector valueCollector, Continuation continuation2) {
        super(continuation2);
        this.flow = valueCollector;
    }

    @Override // com.motorola.mobiledesktop.ContinuationImpl2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the low bits intact, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
