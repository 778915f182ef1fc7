/*
 * Continuation for SuspendingTask.execute. On resumption it stores the result, sets the sign bit
 * of label and calls execute again with this continuation and null, null and 0 arguments.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendingTask owner;

    public SuspendingContinuation2(SuspendingTask task, Continuation continuation) {
        super(continuation);
        this.owner = task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting Integer.MIN_VALUE marks the call as a resumption, so execute can tell it apart
        // from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return SuspendingTask.execute(this.owner, null, null, 0L, this);
    }
}
