/*
 * Kotlin continuation for ConnectDeviceTool.connectDevice, keeping its result and state label
 * between suspensions.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation4 extends ContinuationImpl {
    public final ConnectDeviceTool owner;

    public Object result;
    public int label;

    public SuspendContinuation4(ConnectDeviceTool connectDeviceTool, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = connectDeviceTool;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit of label is set, then connectDevice is re-entered with this continuation to
        // resume the call.
        this.label |= Integer.MIN_VALUE;

        return ConnectDeviceTool.connectDevice(this.owner, null, this);
    }
}
