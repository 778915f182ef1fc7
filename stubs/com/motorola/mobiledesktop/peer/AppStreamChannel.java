package com.motorola.mobiledesktop.peer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the peer app's app-streaming service (service 15; the peer app is another program, not
 * rebuilt): the peer runs an app (or its desktop as a display: "mirror", "desktop", "mobile") and
 * streams it to the phone, the stream's client. Messages are WsData {serviceId 15, data: {ver, cmd, data}}.
 * offer sends 2 (start this app on the phone's side: pkg, pkgName, userId); the phone's 1 (start data: pkg,
 * userId, the size it wants, whether it takes WebRTC) opens a session: answered with 3 (the session's
 * parameters: a new session id, the size asked for, WebRTC as offered, with an SDP offer built from the
 * session, and the heartbeat interval). The phone's 9 (heartbeat) is answered with 10; the first one after
 * the parameters (the phone took them) also with 8 state 1: the session streams, on a new display of the
 * peer. 5/6 pause/resume and 7 stop mark the session. The
 * video itself (WebRTC media) is not made: the peer has no encoder.
 */
public final class AppStreamChannel implements PeerChannel {
    public static final int SERVICE_ID = 15;
    /** Seconds between the phone's heartbeats, as this peer asks. */
    public static final int HEARTBEAT = 30;

    private static final Map<StandInPeer, AppStreamChannel> CHANNELS = new WeakHashMap<>();

    private final StandInPeer peer;
    private final AtomicLong sessions = new AtomicLong(100);
    /** Each session's id by its package, and its state: 1 streaming, 2 paused, 0 stopped. */
    public final Map<String, Long> sessionByPkg = new ConcurrentHashMap<>();
    public final Map<Long, Integer> states = new ConcurrentHashMap<>();
    /** Heartbeats the phone sent. */
    public volatile int heartbeats;
    /** The state 1 message of the session whose parameters went out and that the phone has not taken yet. */
    private volatile JsonObject starting;

    public AppStreamChannel(StandInPeer peer) {
        this.peer = peer;
        synchronized (CHANNELS) {
            CHANNELS.put(peer, this);
        }
    }

    public static AppStreamChannel of(StandInPeer peer) {
        synchronized (CHANNELS) {
            return CHANNELS.get(peer);
        }
    }

    /** Offers the phone a stream of the peer's app pkg (named name) for user 0 (2, start app on the phone's side). */
    public void offer(String pkg, String name) {
        JsonObject setup = new JsonObject();
        setup.addProperty("deviceId", peer.realDeviceId);
        setup.addProperty("source", 1);
        setup.addProperty("pkg", pkg);
        setup.addProperty("pkgName", name);
        setup.addProperty("userId", 0);
        peer.send(envelope(2, setup));
    }

    @Override
    public void onMessage(StandInPeer peer, String message) {
        JsonObject stream = JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("data");
        if (stream == null || !stream.has("cmd")) {
            return;
        }
        JsonObject data = stream.has("data") && stream.get("data").isJsonObject() ? stream.getAsJsonObject("data") : new JsonObject();
        switch (stream.get("cmd").getAsInt()) {
            case 1:
                start(data);
                break;
            case 5:
            case 6:
            case 7: {
                long sessionId = data.has("sessionId") ? data.get("sessionId").getAsLong() : 0L;
                if (states.containsKey(sessionId)) {
                    int cmd = stream.get("cmd").getAsInt();
                    states.put(sessionId, cmd == 5 ? 2 : cmd == 6 ? 1 : 0);
                }
                break;
            }
            case 9: {
                heartbeats++;
                peer.send(envelope(10, null));
                JsonObject state = starting;
                starting = null;
                if (state != null) {
                    peer.send(envelope(8, state));
                }
                break;
            }
            default:
                break;
        }
    }

    /** The phone's start data: a session of the app it names, at the size it asks for. */
    private void start(JsonObject start) {
        String pkg = start.get("pkg").getAsString();
        int userId = start.has("userId") ? start.get("userId").getAsInt() : 0;
        int width = start.get("width").getAsInt();
        int height = start.get("height").getAsInt();
        boolean webRtc = start.has("supportWebRTC") && start.get("supportWebRTC").getAsInt() == 1;
        long sessionId = sessions.incrementAndGet();
        int displayId = (int) sessionId;
        JsonObject parameters = new JsonObject();
        parameters.addProperty("pkg", pkg);
        parameters.addProperty("userId", userId);
        parameters.addProperty("sessionId", sessionId);
        parameters.addProperty("width", width);
        parameters.addProperty("height", height);
        parameters.addProperty("isWebRTC", webRtc ? 1 : 0);
        parameters.addProperty("hb", HEARTBEAT);
        if (webRtc) {
            JsonObject offer = new JsonObject();
            offer.addProperty("type", "offer");
            offer.addProperty("sdp", "v=0\r\no=- " + sessionId + " 2 IN IP4 127.0.0.1\r\ns=" + pkg + "\r\nt=0 0\r\n"
                    + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\nc=IN IP4 0.0.0.0\r\na=rtpmap:96 H265/90000\r\n"
                    + "a=imageattr:96 send [x=" + width + ",y=" + height + "]\r\na=sendonly\r\n");
            parameters.addProperty("webRTCData", offer.toString());
        }
        sessionByPkg.put(pkg, sessionId);
        states.put(sessionId, 1);
        JsonObject state = new JsonObject();
        state.addProperty("state", 1);
        state.addProperty("sessionId", sessionId);
        state.addProperty("displayId", displayId);
        state.addProperty("pkg", pkg);
        state.addProperty("userId", userId);
        state.addProperty("deviceName", peer.deviceName);
        state.addProperty("supportTouch", true);
        starting = state;
        peer.send(envelope(3, parameters));
    }

    private String envelope(int cmd, JsonObject data) {
        JsonObject stream = new JsonObject();
        stream.addProperty("ver", "1");
        stream.addProperty("cmd", cmd);
        if (data != null) {
            stream.add("data", data);
        }
        return peer.wsData(SERVICE_ID, stream);
    }
}
