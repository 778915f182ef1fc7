package com.motorola.mobiledesktop;

public final class FlowCollectContinuation2 extends ContinuationImpl2 {
    public Object result;
    public int label;
    public ValueCollector collector;
    public Object savedValue;
    public final ValueCollector flow;

    public FlowCollectContinuation2(ValueCollector valueCollector, Continuation2 continuation2) {
        super(continuation2);
        this.flow = valueCollector;
    }

    @Override // com.motorola.mobiledesktop.ContinuationImpl2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this as a resumption, so emit re-enters with this
        // frame rather than starting fresh.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
