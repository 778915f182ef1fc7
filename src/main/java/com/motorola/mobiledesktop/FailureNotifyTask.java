package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

/**
 * Tells one service's listener that the connection to a client failed (ConnectivityManager2's
 * notifyAllFailure runs one per registered service, on that service's executor). The listener
 * gets the client's RemoteClient addressed to its own service id.
 */
public final class FailureNotifyTask implements Runnable {
    public final R4Client client;
    public final int serviceId;
    public final ServiceListener listener;
    public final int errorCode;
    public final String reason;

    public FailureNotifyTask(R4Client client, int serviceId, ServiceListener listener, int errorCode, String reason) {
        this.client = client;
        this.serviceId = serviceId;
        this.listener = listener;
        this.errorCode = errorCode;
        this.reason = reason;
    }

    @Override
    public final void run() {
        RemoteClient remoteClient = this.client.toRemoteClient();
        remoteClient.setServiceId(this.serviceId);
        this.listener.onFailure(remoteClient, this.errorCode, this.reason);
    }
}
