package com.motorola.mobiledesktop.peer;

import com.google.gson.JsonObject;

/**
 * Stand-in for the peer app's custom toast requests (service 100; the peer app is another program,
 * not rebuilt): cmd 98 asks the phone to tell its user that this peer needs the phone unlocked,
 * with the peer's name as the toast's parameter (CustomToastData {ver, cmd, customToast}).
 */
public final class CustomToastChannel {
    public static final int SERVICE_ID = 100;

    private CustomToastChannel() {
    }

    /** The peer asks the phone to show its unlock notice. */
    public static void askUnlock(StandInPeer peer) {
        JsonObject param = new JsonObject();
        param.addProperty("deviceName", peer.deviceName);
        JsonObject toast = new JsonObject();
        toast.add("param", param);
        JsonObject data = new JsonObject();
        data.addProperty("ver", "1.0");
        data.addProperty("cmd", 98);
        data.add("customToast", toast);
        peer.send(peer.wsData(SERVICE_ID, data));
    }
}
