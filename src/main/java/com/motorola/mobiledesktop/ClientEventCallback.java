package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;

/**
 * Service state changes of the connected clients (ClientRegistry.addCallback). Kind 1 belongs to
 * DeviceStatusServiceHelper: the change is handed to its worker thread, where ServiceStateTask
 * kind 0 updates the matching capability.
 */
public final class ClientEventCallback implements RemoteClientCallback {
    public final Object owner;
    public final int kind;

    public ClientEventCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void notifyClient(int serviceId, RemoteClient remoteClient, String deviceId, boolean connected) {
        DeviceStatusServiceHelper helper = (DeviceStatusServiceHelper) this.owner;
        helper.handler.post(new ServiceStateTask(helper, serviceId, connected, remoteClient, 0));
    }
}
