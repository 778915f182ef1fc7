/*
 * Holds the suspended state of a ScopedFlow.emit call, keeping the label, the result and saved
 * values between suspensions. On resume it sets the sign bit of label and re-enters emit with
 * itself as the continuation.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public ScopedFlow collectorCopy;
    public final ScopedFlow collector;
    public int label;
    public Object result;
    public Object savedValue;

    public FlowEmitContinuation(ScopedFlow scopedFlow, Continuation continuation) {
        super(continuation);
        this.collector = scopedFlow;
    }

    @Override // com.motorola.mobiledesktop.ContinuationImpl2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
