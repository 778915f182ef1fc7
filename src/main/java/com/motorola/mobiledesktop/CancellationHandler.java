package com.motorola.mobiledesktop;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Runs on completion with a Throwable that it never reads, and cleans up the pending connection.
 */
public final class CancellationHandler implements Function1 {

    public final ErrorReportingScope job;

    public final Function0 onCancel;

    public final ObjectBox resultRef;

    public final WifiDisplayConnector connector;

    public CancellationHandler(ErrorReportingScope errorReportingScope, Function0 invoker, WifiDisplayConnector wifiDisplayConnector, ObjectBox objectBox) {
        this.job = errorReportingScope;
        this.onCancel = invoker;
        this.connector = wifiDisplayConnector;
        this.resultRef = objectBox;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        // The job is cancelled before onCancel runs, and a captured listener is only handled after
        // both.
        this.job.cancel(null);
        this.onCancel.invoke();
        DeviceListener deviceListener = (DeviceListener) this.resultRef.value;
        WifiDisplayConnector wifiDisplayConnector = this.connector;
        // With no listener captured, nothing is launched.
        if (deviceListener == null) {
            wifiDisplayConnector.getClass();
        } else {
            // A DeviceStateCollector is started on the connector's scope with the captured
            // listener.
            DeviceFeatures.createDeferredJobDefaults(wifiDisplayConnector.scope, null, null, new DeviceStateCollector(wifiDisplayConnector, deviceListener, null), 3);
        }
        return Unit.INSTANCE;
    }
}
