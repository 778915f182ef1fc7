package com.motorola.mobiledesktop;

import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * WsGattServerManager.startServer on the manager's thread: stops any server still running, then
 * starts the wss server on hostName at a free port with the manager's TLS factory and registers it
 * over mDNS with the certificate's fingerprint. A fresh start (resetRetries) clears the retry count
 * that WsServerTask raises; a failed start goes to handleBindError, which retries bind failures.
 */
public final class WsGattServerStartTask implements Runnable {
    public final WsGattServerManager manager;
    public final boolean resetRetries;
    public final String hostName;

    public WsGattServerStartTask(WsGattServerManager manager, boolean resetRetries, String hostName) {
        this.manager = manager;
        this.resetRetries = resetRetries;
        this.hostName = hostName;
    }

    @Override
    public final void run() {
        WsGattServerManager manager = this.manager;
        if (!manager.running) {
            return;
        }
        if (this.resetRetries) {
            manager.state = 0;
        }
        // Kept so the retry task (WsServerTask 1) starts again on the same host.
        manager.serverLabel = this.hostName;
        manager.hostName = this.hostName;
        try {
            WsGattServer old = manager.gattServer;
            if (old != null) {
                manager.gattServer = null;
                old.stop("");
            }
            manager.bluetoothHelper.unregisterService();
            org.java_websocket.WebSocketServerFactory factory = manager.getWebSocketServerFactory();
            if (factory == null) {
                MotoDesktopLog.warn("WsGattServerManager", "startServer: no server factory");
                return;
            }
            InetAddress inetAddress = InetAddress.getByName(this.hostName);
            int port = Utils.getRandomSocketPort();
            manager.inetAddress = inetAddress;
            manager.port = port;
            MotoDesktopLog.debug("WsGattServerManager", "startServer " + this.hostName + ":" + port);
            WsGattServer server = new WsGattServer(manager, new InetSocketAddress(inetAddress, port));
            server.setReuseAddr(true);
            server.setWebSocketFactory(factory);
            server.start();
            manager.gattServer = server;
            manager.bluetoothHelper.registerService(inetAddress, port, CertificateInfo.fingerprint);
        } catch (Exception e) {
            MotoDesktopLog.errorWithThrowable("WsGattServerManager", "startServer:", e);
            manager.handleBindError(e);
        }
    }
}
