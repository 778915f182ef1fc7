package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;

/**
 * Per-client task chosen by kind. Kind 1 (DeviceStatusServiceHelper.handleWsAvailable): once a
 * client's web socket is available, it is told the current Wi-Fi display power-saving setting.
 */
public final class ClientStatusTask implements Runnable {
    public final Object target;
    public final RemoteClient client;
    public final int kind;

    public ClientStatusTask(Object target, RemoteClient client, int kind) {
        this.target = target;
        this.client = client;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                ((DeviceStatusServiceHelper) this.target).notifyHandledWfdPowerSaving(this.client);
                return;
        }
    }
}
