package com.motorola.mobiledesktop;

/**
 * A task on RemoteConnectionManager's single thread. Kind 1 (TaskDispatcher case 6): a message
 * that arrived on a verified R4WsClient of deviceId is handed to the manager's listener, the peer
 * link's hub, whose executor routes it (RemoteTaskRunnable's default branch) to the connectivity
 * managers. Kind 0 (connectAsync, which nothing calls) has no known job and is only logged.
 */
public final class ConnectTask implements Runnable {
    public final RemoteConnectionManager manager;
    public final String deviceId;
    public final String data;
    public final int kind;

    public ConnectTask(RemoteConnectionManager manager, String deviceId, String data, int kind) {
        this.manager = manager;
        this.deviceId = deviceId;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                MotoDesktopLog.debug("R4WsManager", "handleWsMessage deviceId:" + this.deviceId);
                DesktopEventHandler callback = (DesktopEventHandler) this.manager.callback;
                if (callback != null) {
                    ((WebSocketHub) callback.state).executor.execute(new RemoteTaskRunnable(callback, 22, this.deviceId, this.data));
                }
                return;
            }
            default:
                MotoDesktopLog.debug("R4WsManager", "ConnectTask kind " + this.kind + " deviceId:" + this.deviceId + " not handled");
                return;
        }
    }
}
