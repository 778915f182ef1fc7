/*
 * Handles the closing of one WebSocket, identified by device id and port, for a
 * RemoteConnectionManager. It closes and removes the matching client, then reports through
 * needShutdown whether that device still has clients. When none remain, it drops the device entry.
 * Finally it counts down the latch, so a thread waiting on it can read the flag.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyforassist.application.GlobalApp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WsClosedTask implements Runnable {
    public final CountDownLatch latch;
    public final RemoteConnectionManager manager;
    public final AtomicBoolean needShutdown;
    public final String watchDeviceId;
    public final int wsPort;

    public WsClosedTask(RemoteConnectionManager manager, String watchDeviceId, int wsPort, AtomicBoolean needShutdown, CountDownLatch latch) {
        this.manager = manager;
        this.watchDeviceId = watchDeviceId;
        this.wsPort = wsPort;
        this.needShutdown = needShutdown;
        this.latch = latch;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RemoteConnectionManager manager = this.manager;
        String watchDeviceId = this.watchDeviceId;
        int wsPort = this.wsPort;
        MotoDesktopLog.d("R4WsManager", "onRfaWsClosed deviceId:" + watchDeviceId + ", wsPort:" + wsPort);
        // Only the first client whose port matches is closed; a null list skips the search.
        List clientList = manager.findClients(watchDeviceId);
        if (clientList != null) {
            R4WsClient closedClient = null;
            Iterator iterator = clientList.iterator();
            while (iterator.hasNext()) {
                R4WsClient client = (R4WsClient) iterator.next();
                if (client.wsPort == wsPort) {
                    closedClient = client;
                    break;
                }
            }
            if (closedClient != null) {
                // The close is handed to the client's execute method as a ClientCloseTask, and the
                // client is then dropped from the list.
                closedClient.execute(new ClientCloseTask(closedClient, 1));
                clientList.remove(closedClient);
                MotoDesktopLog.d("R4WsManager", "onRfaWsClosed deviceId:" + watchDeviceId + ", r4WsClient:" + closedClient);
            }
        }
        String remaining = String.valueOf(clientList);
        HashMap clientMap = manager.clientLists;
        MotoDesktopLog.d("R4WsManager", "onRfaWsClosed deviceId:" + watchDeviceId + ", remain clientList:" + remaining + ", keys:" + clientMap.keySet());
        // needShutdown ends true only while the device keeps other clients; a null or empty list
        // sets it false.
        if (clientList != null && clientList.size() != 0) {
            this.needShutdown.set(true);
        } else {
            this.needShutdown.set(false);
            manager.removeClients(watchDeviceId);
            MotoDesktopLog.d("R4WsManager", "onRfaWsClosed, after removed, keys:" + clientMap.keySet());
            // The P2P channel is released only when the app is not initialized and no device is
            // active.
            if (!GlobalApp.initialized && !manager.hasActiveDevice()) {
                P2PChannel.getInstance(manager.context).releaseAll();
            }
        }
        // The waiting thread is released only after needShutdown and the client map have been
        // updated.
        this.latch.countDown();
    }
}
