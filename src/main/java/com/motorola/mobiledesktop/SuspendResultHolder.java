/*
 * Kotlin coroutine continuation for Channel2.dispatch. On resumption it stores the result, sets
 * the top bit of label, and re-enters dispatch with itself as the continuation.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendResultHolder extends ContinuationImpl {
    public JsonRpcNotification result2;
    public Object result;
    public int label;
    public final Channel2 owner;

    public SuspendResultHolder(Channel2 owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return Channel2.dispatch(this.owner, null, this);
    }
}
