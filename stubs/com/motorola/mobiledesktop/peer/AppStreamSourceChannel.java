package com.motorola.mobiledesktop.peer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the peer app's app-streaming service (service 15) when the phone streams one of its apps to the
 * peer (the peer app is another program, not rebuilt): the phone's 2 (setup: pkg, label, icon, userId) opens a
 * window for the app on the peer, answered with 1 (start data: the app, the window's size and the peer's screen,
 * WebRTC taken); the phone's 3 (the session's parameters: session id, size, SDP offer) is answered with 4 (the
 * session taken, with an SDP answer built from the offer) and the peer's first heartbeat 9, a later 3 of that session
 * (its new format) with 4 marked resize; the phone's 8 (state)
 * and 10 (heartbeat answer) are noted; close stops a session from the peer (7). The video itself is not shown: the peer has no decoder. Messages of the
 * other direction (the peer streams to the phone) go to the client channel it was given.
 */
public final class AppStreamSourceChannel implements PeerChannel {
    /** The peer's screen and the window it opens for a phone app (a quarter of the screen's width free on each side). */
    public static final int SCREEN_WIDTH = 1920;
    public static final int SCREEN_HEIGHT = 1080;
    public static final int SCREEN_DENSITY = 160;

    private static final Map<StandInPeer, AppStreamSourceChannel> CHANNELS = new WeakHashMap<>();

    private final StandInPeer peer;
    private final PeerChannel client;
    /** This run of the peer app (the phone releases sessions of an earlier run). */
    private final long instanceId = System.currentTimeMillis();
    /** Setups the phone sent, the apps it offered by package (their label), and each session's parameters by id. */
    public volatile int setups;
    public final Map<String, String> offered = new ConcurrentHashMap<>();
    public final Map<Long, JsonObject> sessions = new ConcurrentHashMap<>();
    /** Each session's last state the phone sent (8), and the heartbeat answers (10) it sent. */
    public final Map<Long, Integer> states = new ConcurrentHashMap<>();
    public volatile int heartbeatAnswers;

    public AppStreamSourceChannel(StandInPeer peer, PeerChannel client) {
        this.peer = peer;
        this.client = client;
        synchronized (CHANNELS) {
            CHANNELS.put(peer, this);
        }
    }

    public static AppStreamSourceChannel of(StandInPeer peer) {
        synchronized (CHANNELS) {
            return CHANNELS.get(peer);
        }
    }

    @Override
    public void onMessage(StandInPeer peer, String message) {
        JsonObject stream = JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("data");
        int cmd = stream != null && stream.has("cmd") ? stream.get("cmd").getAsInt() : -1;
        JsonObject data = stream != null && stream.has("data") && stream.get("data").isJsonObject() ? stream.getAsJsonObject("data") : new JsonObject();
        switch (cmd) {
            case 2:
                setups++;
                open(data);
                break;
            case 3:
                take(data);
                break;
            case 8:
                if (data.has("sessionId") && data.has("state")) {
                    states.put(data.get("sessionId").getAsLong(), data.get("state").getAsInt());
                }
                break;
            case 10:
                heartbeatAnswers++;
                break;
            default:
                if (client != null) {
                    client.onMessage(peer, message);
                }
                break;
        }
    }

    /** The peer takes the phone's remote desktop view ("mirror", "desktop", "mobile") as a stream of the phone's: its start (1). */
    public void watch(String view) {
        JsonObject setup = new JsonObject();
        setup.addProperty("pkg", view);
        start(setup);
    }

    /** The phone's setup: a window for the app, at two thirds of the peer's screen, and the peer's screen itself. */
    private void open(JsonObject setup) {
        String pkg = setup.get("pkg").getAsString();
        offered.put(pkg, setup.has("pkgName") && !setup.get("pkgName").isJsonNull() ? setup.get("pkgName").getAsString() : pkg);
        start(setup);
    }

    private void start(JsonObject setup) {
        JsonObject start = new JsonObject();
        start.addProperty("pkg", setup.get("pkg").getAsString());
        for (String key : new String[]{"cmp", "shortcutId", "userId", "source"}) {
            if (setup.has(key) && !setup.get(key).isJsonNull()) {
                start.add(key, setup.get(key));
            }
        }
        start.addProperty("instanceId", instanceId);
        start.addProperty("width", SCREEN_WIDTH * 2 / 3);
        start.addProperty("height", SCREEN_HEIGHT * 2 / 3);
        start.addProperty("phyWidth", SCREEN_WIDTH * 2 / 3);
        start.addProperty("phyHeight", SCREEN_HEIGHT * 2 / 3);
        start.addProperty("displayWidth", SCREEN_WIDTH);
        start.addProperty("displayHeight", SCREEN_HEIGHT);
        start.addProperty("displayDensity", SCREEN_DENSITY);
        start.addProperty("displayScale", 1.0);
        start.addProperty("supportWebRTC", 1);
        peer.send(envelope(1, start));
    }

    /** The session's parameters: taken, with an SDP answer receiving what the offer sends; then the first heartbeat. */
    private void take(JsonObject parameters) {
        long sessionId = parameters.has("sessionId") ? parameters.get("sessionId").getAsLong() : 0L;
        boolean resize = sessions.putIfAbsent(sessionId, parameters) != null;
        JsonObject taken = new JsonObject();
        taken.addProperty("sessionId", sessionId);
        taken.addProperty("error", 0);
        if (resize) {
            // the session's new format (its display's size): the window follows it, the session goes on
            taken.addProperty("resize", 1);
            peer.send(envelope(4, taken));
            return;
        }
        boolean webRtc = parameters.has("isWebRTC") && parameters.get("isWebRTC").getAsInt() == 1;
        taken.addProperty("isWebRTC", webRtc ? 1 : 0);
        if (webRtc && parameters.has("webRTCData") && !parameters.get("webRTCData").isJsonNull()) {
            taken.addProperty("webRTCData", answer(parameters.get("webRTCData").getAsString(), sessionId));
        }
        if (parameters.has("userId")) {
            taken.add("userId", parameters.get("userId"));
        }
        peer.send(envelope(4, taken));
        peer.send(envelope(9, null));
    }

    /** The answer to an SDP offer (JSON {type, sdp} or the SDP text): its media lines, each made receive-only. */
    private static String answer(String offer, long sessionId) {
        String sdp = offer;
        try {
            JsonObject json = JsonParser.parseString(offer).getAsJsonObject();
            if (json.has("sdp")) {
                sdp = json.get("sdp").getAsString();
            }
        } catch (RuntimeException notJson) {
            // the offer is the SDP text itself
        }
        StringBuilder out = new StringBuilder("v=0\r\no=- ").append(sessionId).append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=") || line.startsWith("c=") || line.startsWith("a=rtpmap") || line.startsWith("a=mid")) {
                out.append(line).append("\r\n");
            } else if (line.equals("a=sendonly")) {
                out.append("a=recvonly\r\n");
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("type", "answer");
        answer.addProperty("sdp", out.toString());
        return answer.toString();
    }

    /** The user closes the app's window on the peer: the session's stop (7). */
    public void close(long sessionId) {
        JsonObject stop = new JsonObject();
        stop.addProperty("sessionId", sessionId);
        peer.send(envelope(7, stop));
    }

    private String envelope(int cmd, JsonObject data) {
        JsonObject stream = new JsonObject();
        stream.addProperty("ver", "1");
        stream.addProperty("cmd", cmd);
        if (data != null) {
            stream.add("data", data);
        }
        return peer.wsData(AppStreamChannel.SERVICE_ID, stream);
    }
}
