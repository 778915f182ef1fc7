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
 * changes (cmd 4 {sessionId, state}) are held as the phone's audio state. The phone asks for the peer's own
 * output (cmd 1) once a session of the peer is connected; the peer answers with its parameters (cmd 2).
 */
public final class AudioChannel implements PeerChannel {
    public static final int SERVICE_ID = 21;

    private static final Map<StandInPeer, AudioChannel> CHANNELS = new WeakHashMap<>();

    /** The request id of the peer's last start request. */
    private volatile int requestId = -1;
    /** The session id of the peer's output, given in its parameters (cmd 2) when the phone asks for it (cmd 1). */
    public volatile long outputSessionId = -1;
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
        if (cmd == 1 && data.has("requestId")) {
            // the phone asks for the peer's output: its parameters, a session of its own at its wanted format
            JsonObject parameters = new JsonObject();
            parameters.add("requestId", data.get("requestId"));
            parameters.addProperty("sessionId", outputSessionId = new SecureRandom().nextInt(Integer.MAX_VALUE));
            parameters.addProperty("error", 0);
            parameters.addProperty("freq", 48000);
            parameters.addProperty("channels", 2);
            parameters.addProperty("encoding", 16);
            parameters.addProperty("protocol", 1);
            // its WebRTC offer: one audio stream it sends, Opus at that format
            JsonObject offer = new JsonObject();
            offer.addProperty("type", "offer");
            offer.addProperty("sdp", "v=0\r\no=- " + outputSessionId + " 1 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                    + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\na=sendrecv\r\na=rtpmap:111 opus/48000/2\r\n");
            parameters.addProperty("protocolData", offer.toString());
            peer.send(peer.wsData(SERVICE_ID, audio(2, parameters)));
        } else if (cmd == 2 && data.has("requestId") && data.get("requestId").getAsInt() == requestId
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
