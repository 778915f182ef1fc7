/*
 * Coroutine body that ends a connect tool's display discovery: it stops the scan tagged for the
 * tool, unregisters the tool's display listener if one is set, and clears that field.
 */
package com.motorola.mobiledesktop;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ConnectDeviceToolCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConnectDeviceTool tool;

    public ConnectDeviceToolCoroutine(ConnectDeviceTool connectDeviceTool, Continuation continuation2) {
        super(2, continuation2);
        this.tool = connectDeviceTool;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The incoming value is ignored; each new instance works on the same tool.
        return new ConnectDeviceToolCoroutine(this.tool, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs the body at once on a fresh instance and always returns Unit, since the body never
        // suspends.
        ConnectDeviceToolCoroutine coroutine = (ConnectDeviceToolCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ConnectDeviceTool connectDeviceTool = this.tool;
        NearbyDisplaysRepository nearbyDisplaysRepository = connectDeviceTool.deviceManager;
        nearbyDisplaysRepository.stopScanByClass("ConnectDeviceTool(mcp)");
        DisplayConnectionListener displayConnectionListener = connectDeviceTool.displayTask;
        // Only a registered listener is removed; nulling the field afterwards makes a second run
        // skip the removal.
        if (displayConnectionListener != null) {
            nearbyDisplaysRepository.removeNearbyDisplayCallback(displayConnectionListener);
        }
        connectDeviceTool.displayTask = null;
        return Unit.INSTANCE;
    }
}
