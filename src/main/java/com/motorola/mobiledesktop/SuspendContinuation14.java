/*
 * Holds the suspended state of AccountService.getAvailableDisplay. When resumed, it stores the
 * result, sets the sign bit of label and calls that method again with itself as the continuation.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation14 extends ContinuationImpl {
    public ArrayList results;
    public Object result;
    public int label;
    public final AccountService owner;

    public SuspendContinuation14(AccountService accountService, ContinuationImpl continuation) {
        super(continuation);
        this.owner = accountService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells getAvailableDisplay that this is a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getAvailableDisplay(null, null, this);
    }
}
