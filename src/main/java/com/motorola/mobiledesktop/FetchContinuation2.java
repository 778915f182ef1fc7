/*
 * Holds the state of a suspended ViewModelProvider.fetch call. When resumed, it stores the result
 * and sets the high bit of label. It then re-enters fetch with a null first argument and itself.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public ObjectBox owner;
    public PaneTransitionCollector store;

    public FetchContinuation2(Continuation<Object> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing with Integer.MIN_VALUE sets only the sign bit, so the lower bits of label stay
        // intact.
        this.label |= Integer.MIN_VALUE;
        return ViewModelProvider.fetch(null, this);
    }
}
