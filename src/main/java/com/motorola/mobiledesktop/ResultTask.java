package com.motorola.mobiledesktop;

/**
 * Stores a remote device record (remote_device table) for ConnectivityManager2, posted to one of
 * its handlers: DeviceHelper inserts it, or updates the row of the same real device id. The kind
 * names the caller: 0 new service versions from a token validation (WsMessageTask, dbHandler),
 * 1 the link to the device came up (WsAvailableTask, executeHandler). Reading: the assist twin
 * (WsMessageHandler) stores the same record with DeviceHelper.insertOrUpdateRemoteDevice.
 */
public final class ResultTask implements Runnable {
    public final ConnectivityManager2 manager;
    public final RemoteDevice remoteDevice;
    public final int kind;

    public ResultTask(ConnectivityManager2 manager, RemoteDevice remoteDevice, int kind) {
        this.manager = manager;
        this.remoteDevice = remoteDevice;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MotoDesktopLog.debug("R4ConnectivityManager", "ResultTask kind:" + this.kind + ", remoteDevice:" + this.remoteDevice);
        DeviceHelper.getInstance().insertOrUpdateRemoteDevice(this.manager.context, this.remoteDevice);
    }
}
