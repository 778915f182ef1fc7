package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.ArrayList;
import java.util.List;

/**
 * RemoteConnectionManager.updateClientAsync on the manager's thread: a new R4WsClient is built for
 * the remote client, joins the device's client list and, on the client's own thread, takes the client's details and requests its
 * networks (DispatchTask case 7); its failures come back to the manager through the listener.
 */
public final class RemoteClientTask implements Runnable {
    public final RemoteConnectionManager manager;
    public final boolean secure;
    public final RemoteClient client;

    public RemoteClientTask(RemoteConnectionManager manager, boolean secure, RemoteClient client) {
        this.manager = manager;
        this.secure = secure;
        this.client = client;
    }

    @Override
    public final void run() {
        R4WsClient wsClient = new R4WsClient(this.manager.context);
        UnusedHolder2 listener = new UnusedHolder2(this.manager, wsClient, this.secure);
        // Only a client asked for the insecure way with service id 2 is limited to that service.
        if (!this.secure && this.client.getServiceId() == 2) {
            MotoDesktopLog.debug("R4WsManager", "Ws created via insecure way, limit using service.");
            wsClient.limitService = this.client.getServiceId();
        }
        // The client joins the device's list, where sends (RemoteTaskRunnable kind 9), its verified
        // link (handleWsAvailable) and its failure (DispatchTask kind 9) look it up.
        List clients = this.manager.findClients(this.client.getDeviceId());
        if (clients == null) {
            clients = new ArrayList();
            this.manager.putClients(this.client.getDeviceId(), (ArrayList) clients);
        }
        clients.add(wsClient);
        MotoDesktopLog.debug("R4WsManager", "connect client:" + this.client + ", secure:" + this.secure);
        wsClient.execute(new DispatchTask(wsClient, this.client, listener, 0, 7));
    }
}
