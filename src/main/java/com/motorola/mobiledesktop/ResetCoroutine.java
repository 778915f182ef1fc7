/*
 * Suspend lambda that writes -1 as the forced display mode on the given AccountService's display
 * store and then completes with Unit. It never suspends, so invokeSuspend runs straight through in
 * one step.
 */
package com.motorola.mobiledesktop;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The service whose displayStore is changed; create passes it to each new copy.
     */
    public final AccountService this$0;

    public ResetCoroutine(AccountService connector, Continuation continuation) {
        super(2, continuation);
        this.this$0 = connector;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a fresh instance bound to the same service for each start.
        return new ResetCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope is cast but not used; only the continuation reaches the new instance.
        return ((ResetCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in on resumption is rethrown before any work is done.
        ResultKt.throwOnFailure(obj);
        this.this$0.displayStore.setForceDisplayMode(-1);
        return Unit.INSTANCE;
    }
}
