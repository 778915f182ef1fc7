/*
 * Resumption frame for a suspending call on su8. On resume it stores the value in result, sets the
 * sign bit of label and calls owner.e(null, null, this), so the same call re-enters with this
 * frame as its continuation.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final su8 owner;

    public SuspendCallContinuation(su8 owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override // com.motorola.mobiledesktop.n12
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the resumed state before re-entering the suspending call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.e(null, null, this);
    }
}
