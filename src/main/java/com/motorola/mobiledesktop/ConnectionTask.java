package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

/**
 * Kind 1: the answer to the Wi-Fi Direct limited-connections question (ActionNoticeCommonDialogActivity
 * style 8, event 10), run on ConnectivityManager2.executeHandler. handleReceivedGatt (GattDispatchTask
 * kind 3) put the matching client into state 6 (STATUS_WAIT_USER_RESPONSE) and stopped before the
 * websocket was set up; this task takes that client onward or drops it. declined is true for the
 * negative button and the dialog's 30 s timeout, false for Continue.
 */
public final class ConnectionTask implements Runnable {
    public final int kind;
    public final RemoteClient client;
    public final ConnectivityManager2 manager;
    public final boolean declined;

    public ConnectionTask(int kind, RemoteClient client, ConnectivityManager2 manager, boolean declined) {
        this.kind = kind;
        this.client = client;
        this.manager = manager;
        this.declined = declined;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                ConnectivityManager2 manager = this.manager;
                RemoteClient remoteClient = this.client;
                MotoDesktopLog.debug("R4ConnectivityManager", "handleWfdLimitedConnections declined:" + this.declined
                        + ", client:" + remoteClient);
                // The dialog's intent may carry no client; then there is nothing to answer.
                if (remoteClient == null) {
                    return;
                }
                R4Client waitingClient = null;
                for (R4Client r4Client : manager.r4Clients) {
                    if (r4Client.state == 6 && manager.deviceHelper.isSameDevice(r4Client.deviceId, remoteClient.getDeviceId())) {
                        waitingClient = r4Client;
                        break;
                    }
                }
                // The client's own 60 s timeout removes a state-6 client, so a late answer finds
                // none and does nothing.
                if (waitingClient == null) {
                    MotoDesktopLog.info("R4ConnectivityManager", "handleWfdLimitedConnections no client waiting");
                    return;
                }
                if (this.declined) {
                    // The current Wi-Fi Direct group stays: the peer is told a local group exists
                    // (72, as checkWfdRule reports it) and the services waiting on this client
                    // hear that it is gone.
                    manager.removeClient(waitingClient);
                    manager.sendWdFailureGatt(72, remoteClient);
                    manager.notifyAllFailure(waitingClient, 134217728, "wfd limited connections declined");
                    return;
                }
                // Continue: the rest of handleReceivedGatt. The client sets up its websocket
                // (state 1) with a fresh 60 s timeout, over the channel security its gatt came
                // with.
                waitingClient.state = 1;
                waitingClient.scheduleTimeout(60000L);
                manager.connectionManager.updateClientAsync(remoteClient, waitingClient.secure);
                return;
            }
            default:
                return;
        }
    }
}
