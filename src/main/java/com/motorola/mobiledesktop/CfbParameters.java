package com.motorola.mobiledesktop;

import java.util.List;

/**
 * The R8-merged holder named CfbParameters. Written here in its peer-link role only: the verifier
 * R4WsClient.createWebSocket hangs on each wss connection it opens (ClientInfo.verifier). It keeps
 * the owning client, the PC address and network the socket goes to, the connection, and the
 * attempts left; R4WebSocket and ClientInfo report the socket's fate through it. (Its other roles,
 * the share-hub manager singleton and the slice builder, are not written here.)
 */
public final class CfbParameters {
    /** The R4WsClient that opened the socket. */
    public Object client;
    /** The PC address the socket connects to. */
    public String pcIp;
    /** The network the socket goes over. */
    public R4Network network;
    /** The connection the socket belongs to. */
    public ClientInfo connection;
    /** Connect attempts left for this PC address, the first one included. */
    public int limit;

    /**
     * The socket closed or failed (R4WebSocket reports it once). A session the client already holds
     * for this network is released as closed; a socket that never became a session is tried again
     * while attempts remain, and otherwise counts as a failed creation for this PC address.
     */
    public final void onUnavailable() {
        final R4WsClient owner = (R4WsClient) this.client;
        MotoDesktopLog.debug("R4WsClient", "onWsUnavailable pcIp:" + this.pcIp + ", limit:" + this.limit + ", connection:" + this.connection);
        owner.execute(new Runnable() {
            @Override
            public final void run() {
                R4Network r4Network = CfbParameters.this.network;
                List sessions = (List) owner.wsMap.get(Integer.valueOf(r4Network.type));
                if (sessions != null && sessions.contains(CfbParameters.this.connection)) {
                    owner.handleWsClosed(r4Network.type, CfbParameters.this.connection, CfbParameters.this.pcIp);
                } else if (CfbParameters.this.limit > 1) {
                    owner.createWebSocket(r4Network, CfbParameters.this.pcIp, CfbParameters.this.limit - 1);
                } else {
                    owner.handleCreatingWsFailure(r4Network, CfbParameters.this.pcIp);
                }
            }
        });
    }
}
