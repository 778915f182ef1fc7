package com.motorola.mobiledesktop;

import com.motorola.iotdevicestatus.model.DeviceStatusRequest;
import com.motorola.readyfor.lenovoid.UserDevice;

/**
 * Work IotStatusManager2 runs on its executor for the phone's own cloud status record. Kind 1
 * (IotStatusCallback's uploadSelfIfChanged: the cloud record differs from this phone, or could not
 * be read) saves the local device data as this phone's status; the result comes back to the
 * saveStatus callback (CheckBoxItemBinding: success queues the DISCOVERY notify task, failure goes
 * to onClientError).
 */
public final class IotManagerRunnable implements Runnable {
    /** The CheckBoxItemBinding role of the saveStatus result (manager, device id). */
    private static final int SAVE_STATUS_CALLBACK = 3;

    public final int kind;
    public final IotStatusManager2 manager;
    public final UserDevice.Device device;

    public IotManagerRunnable(IotStatusManager2 manager, UserDevice.Device device, int kind) {
        this.manager = manager;
        this.device = device;
        this.kind = kind;
    }

    @Override
    public final void run() {
        IotStatusManager2 iotStatusManager = this.manager;
        UserDevice.Device localDevice = this.device;
        MotoDesktopLog.debug("IotStatusManager", "uploadSelf:" + localDevice);
        if (localDevice == null || !iotStatusManager.checkAndUpdateClient() || iotStatusManager.deviceStatusClient == null
                || !iotStatusManager.isRegionAllowed) {
            return;
        }
        iotStatusManager.deviceStatusClient.saveStatus(new DeviceStatusRequest(localDevice, localDevice.deviceId),
                new CheckBoxItemBinding(iotStatusManager, localDevice.deviceId, SAVE_STATUS_CALLBACK));
    }
}
