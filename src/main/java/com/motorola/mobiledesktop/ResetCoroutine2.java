/*
 * Resets the owner's forced display mode by setting it to -1, as a suspend lambda with a
 * CoroutineScope receiver that finishes without suspending. create copies the owner into a fresh
 * instance per continuation, invoke builds that instance and runs its body at once, and
 * invokeSuspend first rethrows any failure passed in as the resume result.
 */
package com.motorola.mobiledesktop;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AccountService owner;

    public ResetCoroutine2(AccountService wifiDisplayConnector, Continuation continuation) {
        super(2, continuation);
        this.owner = wifiDisplayConnector;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ResetCoroutine2(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke discards the body's return value and returns Unit, which is correct because the
        // body never suspends.
        ResetCoroutine2 resetCoroutine2 = (ResetCoroutine2) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unitValue = Unit.INSTANCE;
        resetCoroutine2.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        this.owner.displayStore.setForceDisplayMode(-1);
        return Unit.INSTANCE;
    }
}
