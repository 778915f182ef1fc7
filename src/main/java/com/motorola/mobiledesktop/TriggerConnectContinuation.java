/*
 * Holds the coroutine state for AccountService.triggerConnect; invokeSuspend stores the result and
 * re-enters triggerConnect with itself.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TriggerConnectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AccountService owner;

    public TriggerConnectContinuation(AccountService accountService, ContinuationImpl continuation) {
        super(continuation);
        this.owner = accountService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label flags this call as a resumption rather than a first entry.
        this.label |= Integer.MIN_VALUE;
        return this.owner.triggerConnect(null, null, this);
    }
}
