/*
 * Runnable that reports a DeviceBean's state change to the FileStationR4Dispatcher singleton when
 * run. Kind 0 calls onRFADeviceOnline; any other kind calls onRFADeviceOffline. The device and
 * kind are fixed at construction.
 */
package com.motorola.mobiledesktop;

import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.readyforassist.beans.DeviceBean;

public final class DeviceStateRunnable implements Runnable {
    public final int kind;
    public final DeviceBean device;

    public DeviceStateRunnable(DeviceBean deviceBean, int kind) {
        this.kind = kind;
        this.device = deviceBean;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                FileStationR4Dispatcher.getInstance().onRFADeviceOnline(this.device);
                return;
            default:
                FileStationR4Dispatcher.getInstance().onRFADeviceOffline(this.device);
                return;
        }
    }
}
