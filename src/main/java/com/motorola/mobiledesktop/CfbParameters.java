package com.motorola.mobiledesktop;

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
     * The socket closed or failed (R4WebSocket reports it once): the client's handleWsFailure
     * (DispatchTask case 8) runs on its thread with this PC address, network and the attempts left.
     */
    public final void onUnavailable() {
        final R4WsClient owner = (R4WsClient) this.client;
        MotoDesktopLog.debug("R4WsClient", "onWsUnavailable pcIp:" + this.pcIp + ", limit:" + this.limit + ", connection:" + this.connection);
        owner.execute(new DispatchTask(owner, this.network, this.pcIp, this.limit));
    }
}
