/*
 * Coroutine continuation for AccountService.connectDisplay, whose fields keep that function's
 * locals across suspensions. invokeSuspend saves the resumed result and sets the sign bit of label
 * to mark a resumption. It then re-enters connectDisplay with null arguments and itself, so the
 * call continues from the saved state.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class SuspendContinuation6 extends ContinuationImpl {
    public Object pendingResult;
    public Function1 sink;
    public final AccountService this$0;
    public TvDisplayPolicy callbackRecord;
    public Serializable resultValue;
    public String nameKey;
    public int label;

    public SuspendContinuation6(AccountService wifiDisplayConnector, ContinuationImpl continuationImpl2) {
        super(continuationImpl2);
        this.this$0 = wifiDisplayConnector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.pendingResult = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.connectDisplay(null, null, null, null, this);
    }
}
