/*
 * Coroutine body that passes one request to a session's request handler. create copies the
 * captured session and request into a new instance bound to the given continuation. invoke builds
 * that instance and runs it with Unit.
 */
package com.motorola.mobiledesktop;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SuspendedAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SessionContext $this_handle;
    public final Request $msg;

    public SuspendedAction(SessionContext sessionContext, Request request, Continuation continuation) {
        super(2, continuation);
        this.$this_handle = sessionContext;
        this.$msg = request;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SuspendedAction(this.$this_handle, this.$msg, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SuspendedAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Rethrows any failure carried in obj, then calls handle directly and returns Unit without
     * suspending.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.$this_handle.requestHandler.handle(this.$msg);
        return Unit.INSTANCE;
    }
}
