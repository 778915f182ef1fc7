/*
 * Runs one of two pairing actions for a remote client on a PairServiceHelper, chosen by kind. Kind
 * 0 handles a connect invitation, and any other value runs the path logged as handleWsAvailable.
 * It uses the helper's connectionManager, serviceId and clients list, and changes that list only
 * while synchronized on it. An invitation either reuses an existing connection, switches a
 * connected client to USB networking, or stamps and registers a new client before starting to
 * connect.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RdpWebSocket;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.Iterator;

public final class PairServiceTask implements Runnable {
    public final PairServiceHelper helper;
    public final RemoteClient client;
    public final int kind;

    public PairServiceTask(PairServiceHelper connectionManager, RemoteClient remoteClient, int i) {
        this.kind = i;
        this.helper = connectionManager;
        this.client = remoteClient;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PairServiceHelper helper = this.helper;
                RemoteClient remoteClient = client;
                // A null client makes kind 0 do nothing; the other branch needs a non-null client.
                if (remoteClient != null) {
                    LogMessageBuilder.n("inviteConnect client:", remoteClient, "PairServiceHelper");
                    // The lookup is by device id among connected clients.
                    RemoteClient existingClient = helper.connectionManager.findConnectedRemoteClient(remoteClient.getDeviceId());
                    if (existingClient != null) {
                        RdpWebSocket rdpWebSocket = existingClient.getRdpWebSocket();
                        // Switches only when the connected client has an RdpWebSocket whose
                        // network type is not 2 and the invitation's source is "0". For example,
                        // network type 1 with source "0" switches, while type 2 reuses the
                        // connection.
                        if (rdpWebSocket == null || rdpWebSocket.getNetworkType() == 2 || !String.valueOf(0).equals(remoteClient.getSource())) {
                            MotoDesktopLog.debug("PairServiceHelper", "Client is already connected");
                            // The reused client takes this helper's serviceId for both ids, and
                            // source "2", before it is reported connected.
                            existingClient.setSrcServiceId(helper.serviceId);
                            existingClient.setServiceId(helper.serviceId);
                            existingClient.setSource(String.valueOf(2));
                            helper.notifyConnected(existingClient);
                        } else {
                            MotoDesktopLog.debug("PairServiceHelper", "Try to switch to usb network");
                            helper.connectionManager.switchUsbNetwork(remoteClient);
                            helper.startConnect(remoteClient);
                        }
                    } else {
                        // For a new client: set both service ids, post an R4ConnectivityTask of
                        // kind 2 for its device on executeHandler and send an empty payload, all
                        // before the pending-list update.
                        remoteClient.setSrcServiceId(helper.serviceId);
                        remoteClient.setServiceId(helper.serviceId);
                        ConnectivityManager2 connectivityManager = helper.connectionManager;
                        String deviceId = remoteClient.getDeviceId();
                        connectivityManager.executeHandler.post(new R4ConnectivityTask(connectivityManager, deviceId, 2));
                        helper.connectionManager.sendDataWithSource(remoteClient, "", false, false);
                        // Adds the client to pendingClients only when no entry matches the same
                        // device by DeviceHelper. startConnect runs either way.
                        synchronized (helper.clients) {
                            Iterator it = helper.clients.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    if (DeviceHelper.getInstance().isSameDevice(((RemoteClient) it.next()).getDeviceId(), remoteClient.getDeviceId())) {
                                        break;
                                    }
                                } else {
                                    helper.clients.add(remoteClient);
                                    break;
                                }
                            }
                        }
                        helper.startConnect(remoteClient);
                    }
                }
                break;
            default:
                PairServiceHelper connectionManager = this.helper;
                RemoteClient availableClient = client;
                MotoDesktopLog.debug("PairServiceHelper", "handleWsAvailable client:" + availableClient);
                // Notifies only if the helper still finds a client with this device id, and it
                // passes the incoming client rather than the one it found.
                if (connectionManager.findClient(availableClient.getDeviceId()) != null) {
                    MotoDesktopLog.debug("PairServiceHelper", "handleWsAvailable notify connected");
                    connectionManager.notifyConnected(availableClient);
                }
                break;
        }
    }
}
