package com.motorola.mobiledesktop.peer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the peer app's use of the phone's features service (service 1001; the peer app is
 * another program, not rebuilt): its media controls ask the phone (cmd 10, FeaturesServiceRequest
 * {ver, cmd, deviceId, data}) to send a media key to a device, here to this peer itself.
 */
public final class FeaturesChannel {
    public static final int SERVICE_ID = 1001;
    private static final AtomicLong MSG_IDS = new AtomicLong();

    private FeaturesChannel() {
    }

    /** The peer's media control: asks the phone to press keyCode (an Android media key code) on the peer. */
    public static void mediaKey(StandInPeer peer, int keyCode) {
        JsonObject request = new JsonObject();
        request.addProperty("ver", "1.0");
        request.addProperty("cmd", 10);
        request.addProperty("deviceId", peer.deviceId);
        request.addProperty("data", keyCode);
        JsonObject wsData = JsonParser.parseString(peer.wsData(SERVICE_ID, request)).getAsJsonObject();
        // each request of the peer is its own message (the phone drops a repeated message id)
        wsData.addProperty("msgId", MSG_IDS.incrementAndGet());
        peer.send(wsData.toString());
    }
}
