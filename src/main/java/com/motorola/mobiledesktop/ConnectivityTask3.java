/*
 * Runnable that performs one connectivity action on a ConnectivityManager2 for a single R4Client,
 * chosen by the type given at construction. Types 0 and 1 disconnect the client's device with the
 * reason "disconnect". Type 3 sets up a web socket between the local RFA and the remote R4. Type 2
 * handles a scheduled timeout. Any other value disconnects the device with the reason "Power
 * saving".
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

import java.util.ArrayList;

public final class ConnectivityTask3 implements Runnable {
    public final int type;
    public final ConnectivityManager2 manager;
    public final R4Client client;

    public ConnectivityTask3(int type, R4Client client, ConnectivityManager2 manager) {
        this.type = type;
        this.manager = manager;
        this.client = client;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                ConnectivityManager2 manager = this.manager;
                // getClass() throws NullPointerException on a null manager before the disconnect
                // is attempted.
                manager.getClass();
                manager.disconnectDevice(this.client.deviceId, "disconnect");
                return;
            }
            case 1: {
                ConnectivityManager2 manager = this.manager;
                manager.getClass();
                manager.disconnectDevice(this.client.deviceId, "disconnect");
                return;
            }
            case 2: {
                ConnectivityManager2 manager = this.manager;
                manager.getClass();
                R4Client timeoutClient = this.client;
                MotoDesktopLog.debug("R4ConnectivityManager", "handleScheduleTimeout timeoutClient:" + timeoutClient);
                boolean isGatt = timeoutClient.isGatt();
                ArrayList arrayList = manager.r4Clients;
                DownstreamConfig downstreamConfig = manager.deviceDao;
                // GATT and web socket clients are always removed from r4Clients and disconnected
                // after a timeout. Other clients change only according to their state.
                if (isGatt || timeoutClient.isWebSocket()) {
                    // In state 4, one failure is reported for the whole client and its queue is
                    // not drained. In any other state, each queued WsData is polled and reported
                    // on its own.
                    if (timeoutClient.state == 4) {
                        manager.notifyAllFailure(timeoutClient, 134217728, "gatt timeout");
                    } else {
                        // Flush every queued message back to the remote client as a failure
                        for (WsData data = (WsData) timeoutClient.dataQueue.poll(); data != null; data = (WsData) timeoutClient.dataQueue.poll()) {
                            // A fresh RemoteClient for each message carries that message's service
                            // id, so each failure goes to the matching service.
                            RemoteClient remoteClient = timeoutClient.toRemoteClient();
                            remoteClient.setServiceId(data.getServiceId());
                            remoteClient.addToSendingQueue(data);
                            if (timeoutClient.isGatt()) {
                                manager.notifyFailure(remoteClient, 128, "Receive gatt data timeout");
                                // The check-in result is logged only for GATT clients that have
                                // notifyOnTimeout set.
                                if (timeoutClient.notifyOnTimeout) {
                                    manager.logCheckinConnResult(timeoutClient, 128, 2);
                                }
                            } else if (timeoutClient.isWebSocket()) {
                                manager.notifyFailure(remoteClient, 1342177280, "Web socket setup timeout");
                            }
                        }
                    }
                    arrayList.remove(timeoutClient);
                    RemoteClient remoteClient = timeoutClient.toRemoteClient();
                    remoteClient.setSource(timeoutClient.source);
                    downstreamConfig.disconnect(remoteClient);
                } else {
                    int state = timeoutClient.state;
                    // A state-3 client is moved to state 2, its source is set to "-1", and it is
                    // disconnected but kept in the list. Clients in state 5 or 6 are only removed
                    // from the list, and any other state is left unchanged.
                    if (state == 3) {
                        timeoutClient.state = 2;
                        timeoutClient.source = String.valueOf(-1);
                        downstreamConfig.disconnect(timeoutClient.toRemoteClient());
                    } else if (state == 5 || state == 6) {
                        arrayList.remove(timeoutClient);
                    }
                }
                return;
            }
            case 3:
                this.manager.setupWsBetweenLocalRfaAndRemoteR4(this.client);
                return;
            default: {
                ConnectivityManager2 manager = this.manager;
                manager.getClass();
                manager.disconnectDevice(this.client.deviceId, "Power saving");
                return;
            }
        }
    }
}
