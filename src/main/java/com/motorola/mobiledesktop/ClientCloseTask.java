package com.motorola.mobiledesktop;

/**
 * A task run on an R4WsClient. Kind 0: the client was found stale (a newer client for the same
 * device came up on another ws port, McpStreamPump), so its open session is closed before the
 * client is released. Kind 1: the client's link is no longer used (its rfa ws closed, or a send
 * on its session failed): it stops listening for networks, and its first session is closed and
 * that session's network released (handleWsClosed).
 */
public final class ClientCloseTask implements Runnable {
    public final R4WsClient client;
    public final int kind;

    public ClientCloseTask(R4WsClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ClientInfo session = this.client.currentWsSession;
                MotoDesktopLog.debug("R4WsClient", "close stale client:" + this.client + ", session:" + session);
                if (session != null) {
                    session.close("ws port changed");
                }
                return;
            }
            case 1: {
                R4WsClient wsClient = this.client;
                wsClient.networkManager.removeListener(wsClient.networkListener);
                ClientInfo first = wsClient.findActiveWsSession();
                if (first != null) {
                    wsClient.handleWsClosed(first.networkType, first, "No used");
                }
                return;
            }
            default:
                return;
        }
    }
}
