/*
 * Coroutine body that calls clearSession on the captured AccountService, passing the captured
 * ConnectorSession, and then finishes with Unit. It never suspends, so a single invokeSuspend call
 * does all the work. create builds a fresh instance with the same captures for each start.
 */
package com.motorola.mobiledesktop;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StoreSyncTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AccountService $store;

    public final ConnectorSession this$0;

    public StoreSyncTask(AccountService wifiDisplayConnector, ConnectorSession deviceConfigurationAdapter, Continuation continuation) {
        super(2, continuation);
        this.$store = wifiDisplayConnector;
        this.this$0 = deviceConfigurationAdapter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new StoreSyncTask(this.$store, this.this$0, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body on a fresh instance.
        StoreSyncTask storeSyncTask = (StoreSyncTask) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        // The body's result is ignored, and Unit is returned directly; this matches because
        // invokeSuspend always returns Unit.
        storeSyncTask.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AccountService wifiDisplayConnector = this.$store;
        ConnectorSession deviceConfigurationAdapter = this.this$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume is rethrown before clearSession, so in that case the session is not
        // cleared.
        ResultKt.throwOnFailure(obj);
        wifiDisplayConnector.clearSession(deviceConfigurationAdapter);
        return Unit.INSTANCE;
    }
}
