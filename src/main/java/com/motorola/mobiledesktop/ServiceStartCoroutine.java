/*
 * Kotlin suspend lambda whose body gets the ScreenShareConfig for the application instance and
 * calls prepare and then start on it, without ever suspending. create makes a fresh coroutine
 * bound to the given completion. invoke creates one and runs its body at once with Unit.
 */
package com.motorola.mobiledesktop;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ServiceStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is ignored; each call returns a new coroutine bound to the given
        // completion.
        return new ServiceStartCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // A new coroutine is made on every call, so each invoke runs the body once. The scope is
        // cast but not otherwise used.
        ServiceStartCoroutine coroutine = (ServiceStartCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume value is a failure result, it is rethrown before any work is done.
        kotlin.ResultKt.throwOnFailure(obj);
        ScreenShareConfig d = ScreenShareConfig.getInstance(MobileDesktopApplication.instance);
        // prepare runs before start, and both run synchronously on the calling thread.
        d.prepare();
        d.start();
        return Unit.INSTANCE;
    }

    public ServiceStartCoroutine(int i, Continuation completion) {
        super(i, completion);
    }
}
