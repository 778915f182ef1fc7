/*
 * Continuation frame for CommonUtils3.awaitCloseSuspend: on resumption it keeps the result and
 * calls that function again, passing itself as the continuation.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;

public final class FetchContinuation extends ContinuationImpl {
    public int label;
    public Function0 provider;
    public Object result;

    public FetchContinuation(Continuation continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is ORed into label before re-entry, so the low bits keep the state index
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return CommonUtils3.awaitCloseSuspend(null, null, this);
    }
}
