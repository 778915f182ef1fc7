/*
 * A suspend lambda that starts a device scan and then registers the given listener for nearby
 * displays. invoke builds a fresh copy for the scope and continuation and runs its body at once.
 * The body never suspends, so invoke always returns Unit.
 */
package com.motorola.mobiledesktop;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ConnectDeviceCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConnectDeviceTool service;

    public final DisplayConnectionListener request;

    public ConnectDeviceCoroutine2(ConnectDeviceTool service, DisplayConnectionListener request, Continuation completion) {
        super(2, completion);
        this.service = service;
        this.request = request;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ConnectDeviceCoroutine2(service, request, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // create makes a new instance for each call, so the state of one run is not shared with
        // another.
        ConnectDeviceCoroutine2 action = (ConnectDeviceCoroutine2) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the result passed in holds a failure, it is rethrown before any device work starts.
        ResultKt.throwOnFailure(result);
        // The scan starts before the callback is registered, and a fixed label is passed as the
        // caller's name.
        service.deviceManager.startScanByClass("ConnectDeviceTool(mcp)");
        service.deviceManager.addNearbyDisplayCallback(request);
        return Unit.INSTANCE;
    }
}
