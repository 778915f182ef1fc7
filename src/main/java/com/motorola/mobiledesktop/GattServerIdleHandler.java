/*
 * Runs when the manager's looper goes idle. Once the manager stops running, it quits the thread
 * with quitSafely and clears thread and handler. It returns running, which keeps this handler
 * installed while true; false removes it.
 */
package com.motorola.mobiledesktop;

import android.os.MessageQueue;

public final class GattServerIdleHandler implements MessageQueue.IdleHandler {
    public final WsGattServerManager manager;

    public GattServerIdleHandler(WsGattServerManager wsGattServerManager) {
        this.manager = wsGattServerManager;
    }

    @Override // android.os.MessageQueue.IdleHandler
    public final boolean queueIdle() {
        WsGattServerManager wsGattServerManager = this.manager;
        if (!wsGattServerManager.running) {
            MotoDesktopLog.debug("WsGattServerManager", "shutdown");
            wsGattServerManager.thread.quitSafely();
            wsGattServerManager.thread = null;
            wsGattServerManager.handler = null;
        }
        return wsGattServerManager.running;
    }
}
