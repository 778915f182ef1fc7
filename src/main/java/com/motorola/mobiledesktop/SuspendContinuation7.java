/*
 * Continuation that, when resumed, stores the result, sets the sign bit of label while keeping its
 * other bits, and hands itself back to the owning RestartableTask's collectStep, returning Unit
 * instead of that call's result.
 */
package com.motorola.mobiledesktop;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation7 extends ContinuationImpl {
    public final RestartableTask owner;
    public Object result;
    public int label;

    public SuspendContinuation7(RestartableTask restartableTask, ContinuationImpl continuationImpl2) {
        super(continuationImpl2);
        this.owner = restartableTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        this.owner.collectStep(this);
        return Unit.INSTANCE;
    }
}
