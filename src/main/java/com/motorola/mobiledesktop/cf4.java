/*
 * Continuation for SuspendingTask. On each resumption it stores the result, sets the sign bit of
 * label, and calls execute again with null and this continuation, returning whatever execute
 * returns.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class cf4 extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendingTask owner;

    public cf4(SuspendingTask suspendingTask, ContinuationImpl continuationImpl2) {
        super(continuationImpl2);
        this.owner = suspendingTask;
    }

    @Override // com.motorola.mobiledesktop.ContinuationImpl2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
