package com.motorola.mobiledesktop.peer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the peer app's use of the phone's features service (service 1001; the peer app is
 * another program, not rebuilt): its commands (FeaturesServiceRequest {ver, cmd, deviceId, data}) ask the phone to
 * act for this peer: its media controls (cmd 10) to send it a media key, its menus to open a phone screen or start or
 * stop a feature with it.
 */
public final class FeaturesChannel {
    public static final int SERVICE_ID = 1001;
    private static final AtomicLong MSG_IDS = new AtomicLong();

    private FeaturesChannel() {
    }

    /** The peer's media control: asks the phone to press keyCode (an Android media key code) on the peer. */
    public static void mediaKey(StandInPeer peer, int keyCode) {
        command(peer, 10, new JsonPrimitive(keyCode));
    }

    /**
     * Sends the phone one features command about this peer: cmd with its data (null for none), e.g. 3 open the
     * phone's devices screen, 13 start the phone's desktop on the peer, 25 stop a service (data: its id).
     */
    public static void command(StandInPeer peer, int cmd, JsonElement data) {
        JsonObject request = new JsonObject();
        request.addProperty("ver", "1.0");
        request.addProperty("cmd", cmd);
        request.addProperty("deviceId", peer.deviceId);
        if (data != null) {
            request.add("data", data);
        }
        JsonObject wsData = JsonParser.parseString(peer.wsData(SERVICE_ID, request)).getAsJsonObject();
        // each request of the peer is its own message (the phone drops a repeated message id)
        wsData.addProperty("msgId", MSG_IDS.incrementAndGet());
        peer.send(wsData.toString());
    }
}
