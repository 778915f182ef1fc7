package com.motorola.mobiledesktop.peer;

import com.google.gson.JsonObject;

/**
 * Stand-in for the peer app's web view service (service 8; the peer app is another program, not
 * rebuilt): cmd 99 reports an error code to the phone (WebViewData {ver, cmd, errorCode}), e.g. 148,
 * on which the phone asks its user to confirm the connection to this peer.
 */
public final class WebViewChannel {
    public static final int SERVICE_ID = 8;

    private WebViewChannel() {
    }

    /** The peer reports errorCode on its web view service. */
    public static void reportError(StandInPeer peer, int errorCode) {
        JsonObject data = new JsonObject();
        data.addProperty("ver", "1.0");
        data.addProperty("cmd", 99);
        data.addProperty("errorCode", errorCode);
        peer.send(peer.wsData(SERVICE_ID, data));
    }
}
