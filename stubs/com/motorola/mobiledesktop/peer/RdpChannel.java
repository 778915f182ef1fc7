package com.motorola.mobiledesktop.peer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the peer app's remote desktop service (service 1; the peer app is another program, not
 * rebuilt). The peer asks the phone for a session with 0 (trigger, the view it wants: 1 mirror, 2 desktop,
 * 3 mobile); the phone answers 1 (start, with the view it takes), and the peer then shows that view to
 * the phone as a display over its app stream (service 15, cmd 2 with the view's name as the package:
 * "mirror", "desktop" or "mobile"), as a peer whose remote desktop runs over app streaming does. The
 * phone's 11 (error, e.g. 0x113 in use) and 5 (close) end what the peer holds. The phone asks the other way
 * too (0, its invite, e.g. from a scanned code, with the view it offers): the peer accepts with 1 (start) and that
 * view, as the PC app does, and then, its viewer on (takesView), takes the phone's remote desktop: it asks for the
 * view as a stream of the phone's (service 15, 1 with the view's name; AppStreamSourceChannel). Messages are WsData
 * {serviceId 1, data: {ver, cmd, view, errorCode, ...}}.
 */
public final class RdpChannel implements PeerChannel {
    public static final int SERVICE_ID = 1;
    private static final String[] VIEWS = {"mirror", "desktop", "mobile"};

    private static final Map<StandInPeer, RdpChannel> CHANNELS = new WeakHashMap<>();

    private final StandInPeer peer;
    /** The view the phone answered the trigger with (0 until it answered), and its last error code. */
    public volatile int startedView;
    public volatile int errorCode;
    public volatile boolean closed;
    /** The view the phone invited the peer to (0 until it did). */
    public volatile int invitedView;
    /** Whether the peer's viewer takes the view it accepted (as a stream of the phone's); off unless a run asks. */
    public volatile boolean takesView;

    public RdpChannel(StandInPeer peer) {
        this.peer = peer;
        synchronized (CHANNELS) {
            CHANNELS.put(peer, this);
        }
    }

    public static RdpChannel of(StandInPeer peer) {
        synchronized (CHANNELS) {
            return CHANNELS.get(peer);
        }
    }

    /** Asks the phone for a remote desktop session showing view (0, trigger). */
    public void trigger(int view) {
        startedView = 0;
        closed = false;
        JsonObject data = new JsonObject();
        data.addProperty("ver", "1");
        data.addProperty("cmd", 0);
        data.addProperty("view", view);
        peer.send(peer.wsData(SERVICE_ID, data));
    }

    @Override
    public void onMessage(StandInPeer peer, String message) {
        JsonObject data = JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("data");
        if (data == null || !data.has("cmd")) {
            return;
        }
        switch (data.get("cmd").getAsInt()) {
            case 0: {
                // the phone's invite: accepted with the view it offers
                invitedView = data.has("view") ? data.get("view").getAsInt() : 0;
                JsonObject start = new JsonObject();
                start.addProperty("ver", "1.0.0");
                start.addProperty("cmd", 1);
                start.addProperty("view", invitedView);
                peer.send(peer.wsData(SERVICE_ID, start));
                // and takes the phone's view as a stream of the phone's (service 15, 1 with the view's name)
                AppStreamSourceChannel source = AppStreamSourceChannel.of(peer);
                if (takesView && source != null && invitedView >= 1 && invitedView <= VIEWS.length) {
                    source.watch(VIEWS[invitedView - 1]);
                }
                break;
            }
            case 1: {
                int view = data.has("view") ? data.get("view").getAsInt() : 0;
                if (view < 1 || view > VIEWS.length) {
                    return;
                }
                startedView = view;
                // the view the phone took is shown as a display of the peer's app stream
                AppStreamChannel stream = AppStreamChannel.of(peer);
                if (stream != null) {
                    stream.offer(VIEWS[view - 1], peer.deviceName);
                }
                break;
            }
            case 5:
                closed = true;
                break;
            case 11:
                errorCode = data.has("errorCode") ? data.get("errorCode").getAsInt() : 0;
                break;
            default:
                break;
        }
    }
}
