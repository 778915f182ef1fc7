/*
 * Packages one of four operations on a WsGattServerManager as a Runnable, chosen by the action
 * code. 0 stops the server and its service registration, 1 restarts it while it is still running,
 * 2 re-registers the service, and any other code schedules a bounded start retry. Each branch
 * reads the manager's shared fields at run time, not at construction.
 */
package com.motorola.mobiledesktop;

import java.net.InetAddress;

public final class WsServerTask implements java.lang.Runnable {
    public final int action;
    public final WsGattServerManager manager;

    @Override
    public final void run() {
        int action = this.action;
        WsGattServerManager wsGattServerManager = this.manager;
        switch (action) {
            case 0:
                try {
                    WsGattServer websocketServer = wsGattServerManager.gattServer;
                    if (websocketServer != null) {
                        websocketServer.stop("");
                    }
                    wsGattServerManager.bluetoothHelper.unregisterService();
                    MotoDesktopLog.debug("WsGattServerManager", "stopServer");
                    // Blocks the running thread for 100 ms after shutdown; an interrupt is only
                    // printed and the task still returns normally.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return;
            case 1:
                if (wsGattServerManager.running) {
                    wsGattServerManager.startServer(wsGattServerManager.serverLabel, false);
                    return;
                }
                return;
            case 2:
                ChooserWindow mdnsRegister = wsGattServerManager.bluetoothHelper;
                try {
                    // Unregisters first so the new registration, with the current address, port
                    // and certificate fingerprint, replaces the old one; any failure is logged and
                    // the task returns.
                    mdnsRegister.unregisterService();
                    wsGattServerManager.getWebSocketServerFactory();
                    InetAddress inetAddress = wsGattServerManager.inetAddress;
                    mdnsRegister.registerService(inetAddress, wsGattServerManager.port, CertificateInfo.fingerprint);
                    return;
                } catch (Exception e) {
                    MotoDesktopLog.errorWithThrowable("WsGattServerManager", "restartMdns:", e);
                }
                return;
            default:
                if (wsGattServerManager.running) {
                    // state counts retries: values 0 to 2 are incremented and retryTask is posted
                    // 1000 ms later, so state 2 becomes 3 and logs retryCount=3; at 3 or more
                    // nothing is posted.
                    int retryCount = wsGattServerManager.state;
                    if (retryCount < 3) {
                        int nextRetryCount = retryCount + 1;
                        wsGattServerManager.state = nextRetryCount;
                        MotoDesktopLog.warnNoDetail("WsGattServerManager", "Schedule retry starting server in 1000ms, retryCount=" + nextRetryCount);
                        wsGattServerManager.handler.postDelayed(wsGattServerManager.retryTask, 1000);
                    } else {
                        MotoDesktopLog.warn("WsGattServerManager", "Max retry count reached (3). Giving up.");
                    }
                }
                return;
        }
    }

    public WsServerTask(WsGattServerManager wsGattServerManager, int action) {
        this.action = action;
        this.manager = wsGattServerManager;
    }
}
