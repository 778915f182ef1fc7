package com.motorola.mobiledesktop;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Waits for ConnectDeviceTool until the awaited paired device is found nearby (by discovery or web
 * socket) in RemoteClientManager's device list, then resumes the continuation once; settled keeps
 * a second update from resuming it again.
 */
public final class PendingConnectRequest implements DeviceListListener {
    public final ConnectDeviceTool tool;
    public final String deviceId;
    public final CancellableContinuation continuation;
    public final AtomicBoolean settled;

    public PendingConnectRequest(ConnectDeviceTool tool, String deviceId, CancellableContinuation continuation, AtomicBoolean settled) {
        this.tool = tool;
        this.deviceId = deviceId;
        this.continuation = continuation;
        this.settled = settled;
    }

    @Override
    public final void onDevicesChanged(List<PairedDeviceConnectStateModel> list) {
        if (list == null) {
            return;
        }
        for (PairedDeviceConnectStateModel device : list) {
            // Devices not yet found leave the request waiting for the next update.
            if (device != null && device.isFound() && DeviceHelper.getInstance().isSameDevice(device.deviceId, this.deviceId)) {
                MotoDesktopLog.debug("ConnectDeviceTool(mcp)", "device found: " + device.deviceName);
                if (!this.continuation.isCancelled() && !this.settled.getAndSet(true)) {
                    this.continuation.resumeWith(this.tool.successResult("device " + device.deviceName + " is found."));
                }
                return;
            }
        }
    }
}
