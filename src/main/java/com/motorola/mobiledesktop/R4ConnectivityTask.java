/*
 * Runnable that performs one operation for one device on ConnectivityManager2's R4 client list,
 * chosen by opcode. Opcode 0 sends a Gson-serialized R4Data(3, 4) over GATT to the matching client
 * if it is connected. Opcode 1 moves a matching client from state 0 or 1 to state 5 and saves its
 * earlier state. Opcode 2 restores that saved state for a matching client in state 5, so it undoes
 * opcode 1. Any other opcode sends R4Data(3, 5) over GATT to a client built from the device id
 * alone.
 */
package com.motorola.mobiledesktop;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.connectivity.bean.R4Data;
import com.motorola.mobiledesktop.connectivity.bean.RdpWebSocket;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.Iterator;

public final class R4ConnectivityTask implements Runnable {
    public final int opcode;
    public final ConnectivityManager2 manager;
    public final String deviceId;

    public R4ConnectivityTask(ConnectivityManager2 manager, String deviceId, int opcode) {
        this.opcode = opcode;
        this.manager = manager;
        this.deviceId = deviceId;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                {
                    ConnectivityManager2 castSessionManager = this.manager;
                    Iterator<R4Client> it = castSessionManager.r4Clients.iterator();
                    while (it.hasNext()) {
                        R4Client r4Client = it.next();
                        // Skips clients for other devices. The first match ends the loop at the
                        // break below, whether or not anything was sent.
                        if (!castSessionManager.deviceHelper.isSameDevice(r4Client.deviceId, this.deviceId)) {
                            continue;
                        }
                        MotoDesktopLog.debug("R4ConnectivityManager", "connectBleChannel2 r4Client:" + r4Client);
                        if (r4Client.isConnected()) {
                            RdpWebSocket rdpWebSocket = r4Client.rdpWebSocket;
                            // Nothing is sent when the client has no socket or its network type is
                            // 2.
                            if (rdpWebSocket != null && rdpWebSocket.getNetworkType() != 2) {
                                RemoteClient remoteClient = r4Client.toRemoteClient();
                                remoteClient.setServiceId(0);
                                remoteClient.setSource(String.valueOf(7));
                                String json = new Gson().toJson(new R4Data(3, 4, null));
                                // The last argument is false here and true in the default branch.
                                castSessionManager.sendGatt(remoteClient, json, false);
                            }
                        }
                        break;
                    }
                    break;
                }
            case 1:
                {
                    ConnectivityManager2 castSessionManager = this.manager;
                    StringBuilder sb = new StringBuilder("cancelConnect:");
                    LogUtil.appendAndLog(sb, this.deviceId, "R4ConnectivityManager");
                    Iterator it = castSessionManager.r4Clients.iterator();
                    while (it.hasNext()) {
                        R4Client r4Client = (R4Client) it.next();
                        int state = r4Client.state;
                        // Only the first client for this device in state 0 or 1 is marked.
                        if ((state == 0 || state == 1) && castSessionManager.deviceHelper.isSameDevice(this.deviceId, r4Client.deviceId)) {
                            // previousState is saved before the overwrite so that opcode 2 can
                            // restore it.
                            r4Client.previousState = r4Client.state;
                            r4Client.state = 5;
                            break;
                        }
                    }
                    break;
                }
            case 2:
                {
                    ConnectivityManager2 castSessionManager = this.manager;
                    StringBuilder sb = new StringBuilder("clearCancelState:");
                    LogUtil.appendAndLog(sb, this.deviceId, "R4ConnectivityManager");
                    Iterator it = castSessionManager.r4Clients.iterator();
                    while (it.hasNext()) {
                        R4Client r4Client = (R4Client) it.next();
                        // Only clients in state 5 can be restored, and the first one for this
                        // device ends the search.
                        if (r4Client.state != 5) {
                            continue;
                        }
                        if (castSessionManager.deviceHelper.isSameDevice(this.deviceId, r4Client.deviceId)) {
                            r4Client.state = r4Client.previousState;
                            StringBuilder recoverMessage = new StringBuilder("recover the r4Client to the status: ");
                            LogUtil.logAppendInt(recoverMessage, r4Client.state, "R4ConnectivityManager");
                            break;
                        }
                    }
                    break;
                }
            default:
                {
                    ConnectivityManager2 castSessionManager = this.manager;
                    castSessionManager.getClass();
                    String str = this.deviceId;
                    MotoDesktopLog.debug("R4ConnectivityManager", "disconnectBleChannel2 deviceId:" + str);
                    // The client is built fresh with only device id, service id and source set, so
                    // this branch does not need the device to be in r4Clients.
                    RemoteClient remoteClient = new RemoteClient<>();
                    remoteClient.setDeviceId(str);
                    remoteClient.setServiceId(0);
                    remoteClient.setSource(String.valueOf(7));
                    String json = new Gson().toJson(new R4Data(3, 5, null));
                    castSessionManager.sendGatt(remoteClient, json, true);
                    break;
                }
        }
    }
}
