package com.motorola.mobiledesktop;

/**
 * An R4WsClient's registration with RdpNetworkManager (networkListeners): each network event
 * RdpNetworkManager.dispatchEvent builds is queued on that client (R4WsClient.dispatchNetwork).
 */
public final class NetworkCallback {
    public final R4WsClient callback;

    public NetworkCallback(R4WsClient callback) {
        this.callback = callback;
    }
}
