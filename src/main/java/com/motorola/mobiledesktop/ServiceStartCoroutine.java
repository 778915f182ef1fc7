package com.motorola.mobiledesktop;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ServiceStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ServiceStartCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Runs the body at once and returns Unit; the body never returns COROUTINE_SUSPENDED.
        ServiceStartCoroutine coroutine = (ServiceStartCoroutine) create((v22) coroutineScope, (Continuation) continuation);
        UnitValue unit = UnitValue.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w22 coroutineSingletons = w22.COROUTINE_SUSPENDED;
        ju4.k0(obj);
        // Uses the application-wide instance; prepare always runs before start.
        ScreenShareConfig d = ScreenShareConfig.getInstance(MobileDesktopApplication.instance);
        d.prepare();
        d.start();
        return UnitValue.INSTANCE;
    }

    public ServiceStartCoroutine(int i, Continuation completion) {
        super(i, completion);
    }
}
