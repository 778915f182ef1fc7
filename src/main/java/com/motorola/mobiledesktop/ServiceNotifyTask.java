package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

/**
 * Tells one service's listener about a client, on that service's executor (ConnectivityManager2
 * runs one per registered service). kind 0: the peer unpaired (notifyAllUnPair); 1: the websocket
 * is available (notifyAllWsAvailable). The listener gets the client addressed to its own service id.
 */
public final class ServiceNotifyTask implements Runnable {
    public final R4Client client;
    public final int serviceId;
    public final ServiceListener listener;
    public final int kind;

    public ServiceNotifyTask(R4Client client, int serviceId, ServiceListener listener, int kind) {
        this.client = client;
        this.serviceId = serviceId;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        RemoteClient remoteClient = this.client.toRemoteClient();
        remoteClient.setServiceId(this.serviceId);
        switch (this.kind) {
            case 0:
                this.listener.onNotifyUnPair(remoteClient);
                return;
            default:
                this.listener.onWSAvailable(remoteClient);
                return;
        }
    }
}
