package com.motorola.mobiledesktop.peer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the peer app's screen share service (service 202; the peer app is another program, not
 * rebuilt). Its messages are the phone's form, {ver, cmd, data: JSON text}: the PC asks to share its
 * screen with the phone (cmd 50, start, data {shareType}); what the phone sends (50 start with the
 * share type, audio and scale it chose, 16 reconnect, 56 resolution, 72 resolution list) is kept in
 * the order it came. The picture itself (WebRTC) is not sent: the PC's screen encoder is not here.
 */
public final class ScreenShareChannel implements PeerChannel {
    public static final int SERVICE_ID = 202;
    public static final int CMD_START = 50;

    private static final Map<StandInPeer, ScreenShareChannel> CHANNELS = new WeakHashMap<>();

    private final StandInPeer peer;
    /** Each message the phone sent: {cmd, data} with data parsed from its JSON text. */
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();

    public ScreenShareChannel(StandInPeer peer) {
        this.peer = peer;
        synchronized (CHANNELS) {
            CHANNELS.put(peer, this);
        }
    }

    /** The screen share service of a peer; null when it has none. */
    public static ScreenShareChannel of(StandInPeer peer) {
        synchronized (CHANNELS) {
            return CHANNELS.get(peer);
        }
    }

    /** The PC asks to share its screen with the phone, as shareType ("extend" or "mirror"). */
    public void start(String shareType) {
        JsonObject payload = new JsonObject();
        payload.addProperty("shareType", shareType);
        JsonObject data = new JsonObject();
        data.addProperty("ver", "1.0.0");
        data.addProperty("cmd", CMD_START);
        data.addProperty("data", payload.toString());
        peer.send(peer.wsData(SERVICE_ID, data));
    }

    /** The data of the last message with cmd the phone sent; null when none came. */
    public JsonObject last(int cmd) {
        JsonObject found = null;
        for (JsonObject message : received) {
            if (message.get("cmd").getAsInt() == cmd) {
                found = message.getAsJsonObject("data");
            }
        }
        return found;
    }

    @Override
    public void onMessage(StandInPeer peer, String message) {
        JsonObject envelope = JsonParser.parseString(message).getAsJsonObject();
        if (envelope.get("data") == null || !envelope.get("data").isJsonObject()) {
            return;
        }
        JsonObject data = envelope.getAsJsonObject("data");
        JsonObject kept = new JsonObject();
        kept.addProperty("cmd", data.has("cmd") ? data.get("cmd").getAsInt() : -1);
        String text = data.has("data") && data.get("data").isJsonPrimitive() ? data.get("data").getAsString() : null;
        kept.add("data", text != null && text.startsWith("{") ? JsonParser.parseString(text) : new JsonObject());
        received.add(kept);
    }
}
