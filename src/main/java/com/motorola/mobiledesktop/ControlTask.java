package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.UniversalControlServiceHelper;

/**
 * UniversalControlServiceHelper's posted work for one client, chosen by kind:
 * 0 - one second after startSensors (a shown-screen client, or restoring it on USER_PRESENT): the
 *     sampling sensors are released and control of that client is requested;
 * 1 - inviteConnect2 on the helper's executor: requestControl;
 * 3 - one second after the connected device's web socket came back: a control session still held
 *     for that device is stale and is closed (changeToDisconnected).
 * Written from the helper's calls (reading).
 */
public final class ControlTask implements Runnable {
    public final UniversalControlServiceHelper helper;
    public final RemoteClient client;
    public final int kind;

    public ControlTask(UniversalControlServiceHelper helper, RemoteClient client, int kind) {
        this.helper = helper;
        this.client = client;
        this.kind = kind;
    }

    @Override
    public final void run() {
        UniversalControlServiceHelper helper = this.helper;
        switch (this.kind) {
            case 0:
                helper.sensorManager.unregisterListener(helper.sensorListener);
                helper.requestControl(this.client);
                return;
            case 3:
                RemoteClient connected = helper.connectedClient;
                if (connected != null && this.client != null
                        && DeviceHelper.getInstance().isSameDevice(connected.getDeviceId(), this.client.getDeviceId())) {
                    MotoDesktopLog.info("UniversalControlServiceHelper", "ws available again for " + this.client.getDeviceId() + ", changeToDisconnected");
                    helper.changeToDisconnected();
                }
                return;
            default:
                helper.requestControl(this.client);
                return;
        }
    }
}
