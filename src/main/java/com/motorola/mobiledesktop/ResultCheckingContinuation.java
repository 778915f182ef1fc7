/*
 * Continuation step that rethrows a failed result and otherwise passes the resumed value straight
 * through.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultCheckingContinuation extends ContinuationImpl {
    public ResultCheckingContinuation(Continuation continuation, CoroutineContext keyedContext) {
        super(continuation, keyedContext);
    }

    @Override // com.motorola.mobiledesktop.n12
    public final Object invokeSuspend(Object obj) {
        // Throws the exception held by a failed Result.
        kotlin.ResultKt.throwOnFailure(obj);
        return obj;
    }
}
