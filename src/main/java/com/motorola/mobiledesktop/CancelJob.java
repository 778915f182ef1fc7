/*
 * Coroutine body that clears the forced display mode on the captured AccountService's display
 * store by setting it to -1; create binds a fresh copy to a new continuation, invoke runs that
 * copy at once, and invokeSuspend never suspends.
 */
package com.motorola.mobiledesktop;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CancelJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AccountService connector;

    public CancelJob(AccountService wifiDisplayConnector, Continuation continuation2) {
        super(2, continuation2);
        this.connector = wifiDisplayConnector;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new CancelJob(this.connector, continuation2);
    }

    /**
     * Runs the copy made by create, not this instance, and always returns Unit.
     */
    @Override // com.motorola.mobiledesktop.BinaryInvoker
    public final Object invoke(Object obj, Object obj2) {
        CancelJob cancelJob = (CancelJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        cancelJob.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result, so the mode is changed only on a normal start.
        kotlin.ResultKt.throwOnFailure(obj);
        this.connector.displayStore.setForceDisplayMode(-1);
        return Unit.INSTANCE;
    }
}
