package com.motorola.mobiledesktop;

/**
 * A task run on an R4WsClient. Kind 0: the client was found stale (a newer client for the same
 * device came up on another ws port, McpStreamPump), so its open session is closed before the
 * client is released.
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
            default:
                return;
        }
    }
}
