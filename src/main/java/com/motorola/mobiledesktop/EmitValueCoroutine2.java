/*
 * Suspend lambda that stores one captured value through the appInfoDao of an AppInfoManager.
 * create builds a fresh instance with the same manager and value, bound to the given continuation.
 * invokeSuspend runs the insert and returns Unit.
 */
package com.motorola.mobiledesktop;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EmitValueCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppInfoManager holder;
    public final Object value;

    public EmitValueCoroutine2(AppInfoManager delegatingInvoker2Holder, Object obj, Continuation continuation2) {
        super(2, continuation2);
        holder = delegatingInvoker2Holder;
        value = obj;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Each start of the coroutine gets its own instance; only the captured manager and value
        // are shared between runs.
        return new EmitValueCoroutine2(holder, value, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope. The body runs at once.
        return ((EmitValueCoroutine2) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the result passed in is a failure, this rethrows it before any insert happens.
        ResultKt.throwOnFailure(obj);
        holder.appInfoDao.insert(value);
        return Unit.INSTANCE;
    }
}
