package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;

/**
 * Per-client task chosen by kind. Kind 1 (DeviceStatusServiceHelper.handleWsAvailable): once a
 * client's web socket is available, it is told the current Wi-Fi display power-saving setting.
 * Kind 2: the client is told whether its device is on the share hub's untrusted list.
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
            // CheckedChangeHandler kind 1 (share hub trust toggle): the client's device is told
            // whether it is now untrusted.
            case 2:
                ((DeviceStatusServiceHelper) this.target).syncShareHubUntrustedState(this.client);
                return;
            default:
                ((DeviceStatusServiceHelper) this.target).notifyHandledWfdPowerSaving(this.client);
                return;
        }
    }
}
