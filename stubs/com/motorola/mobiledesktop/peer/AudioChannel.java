package com.motorola.mobiledesktop.peer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the peer app's audio service (service 21; the peer app is another program, not rebuilt): each
 * message is WsData {data: {ver, cmd, data}}. The peer asks for the phone's audio input (cmd 1 {requestId,
 * instanceId, port, freq, channels, encoding, protocol 1 = WebRTC}, its wanted format: 48 kHz, two channels,
 * 16 bits); the phone's answer, its parameters (cmd 2 {requestId, sessionId, error}), is acknowledged with
 * cmd 3 {sessionId, error 0} when it answers the peer's request and has no error, and the phone's state
 * changes (cmd 4 {sessionId, state}) are held as the phone's audio state.
 */
public final class AudioChannel implements PeerChannel {
    public static final int SERVICE_ID = 21;

    private static final Map<StandInPeer, AudioChannel> CHANNELS = new WeakHashMap<>();

    /** The request id of the peer's last start request. */
    private volatile int requestId = -1;
    /** The phone's last audio state (cmd 4); -1 until one came. */
    private volatile int phoneState = -1;

    /** The audio service of peer (registered in StandInPeer's constructor). */
    public AudioChannel(StandInPeer peer) {
        synchronized (CHANNELS) {
            CHANNELS.put(peer, this);
        }
    }

    /** The audio service of a peer; null when it has none. */
    public static AudioChannel of(StandInPeer peer) {
        synchronized (CHANNELS) {
            return CHANNELS.get(peer);
        }
    }

    public int phoneState() {
        return phoneState;
    }

    /** Asks the phone for its audio input (cmd 1). */
    public void requestPhoneAudio(StandInPeer peer) {
        requestId = new SecureRandom().nextInt(10000);
        JsonObject start = new JsonObject();
        start.addProperty("requestId", requestId);
        start.addProperty("instanceId", (int) ProcessHandle.current().pid());
        start.addProperty("port", 0);
        start.addProperty("freq", 48000);
        start.addProperty("channels", 2);
        start.addProperty("encoding", 16);
        start.addProperty("protocol", 1);
        peer.send(peer.wsData(SERVICE_ID, audio(1, start)));
    }

    @Override
    public void onMessage(StandInPeer peer, String message) {
        JsonObject audio = JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("data");
        if (audio == null || !audio.has("cmd") || !audio.has("data") || !audio.get("data").isJsonObject()) {
            return;
        }
        JsonObject data = audio.getAsJsonObject("data");
        int cmd = audio.get("cmd").getAsInt();
        if (cmd == 2 && data.has("requestId") && data.get("requestId").getAsInt() == requestId
                && (!data.has("error") || data.get("error").getAsInt() == 0)) {
            JsonObject ack = new JsonObject();
            ack.add("sessionId", data.get("sessionId"));
            ack.addProperty("error", 0);
            ack.addProperty("protocol", 1);
            peer.send(peer.wsData(SERVICE_ID, audio(3, ack)));
        } else if (cmd == 4 && data.has("state")) {
            phoneState = data.get("state").getAsInt();
        }
    }

    private static JsonObject audio(int cmd, JsonObject data) {
        JsonObject audio = new JsonObject();
        audio.addProperty("ver", "3");
        audio.addProperty("cmd", cmd);
        audio.add("data", data);
        return audio;
    }
}
