package com.motorola.mobiledesktop;

/**
 * The failure listener an R4WsClient reports to (R4WsClient.wsFailureListener): the
 * RemoteConnectionManager that started the client, the client itself, and whether the client was
 * asked for over a secure channel. Built by RemoteClientTask (RemoteConnectionManager.updateClientAsync).
 */
public final class UnusedHolder2 {
    public final RemoteConnectionManager target;
    public final R4WsClient client;
    public final boolean secure;

    public UnusedHolder2(RemoteConnectionManager target, R4WsClient client, boolean secure) {
        this.target = target;
        this.client = client;
        this.secure = secure;
    }
}
