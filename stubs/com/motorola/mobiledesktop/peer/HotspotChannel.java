package com.motorola.mobiledesktop.peer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the peer app's "mobile data" service (service 13, and 996 for the hotspot notices the
 * phone sends a tablet or a Windows peer; the peer app is another program, not rebuilt). The PC asks
 * the phone to share its mobile data by sending the hotspot it wants to join (cmd 1: ssid, pwd,
 * authType 1 = WPA2): the network name is made from the peer's id, the passphrase fresh per request.
 * The phone's invitation (cmd 0, a share the phone started) is answered the same way. What the phone
 * sends back (cmd 2 tethered, 5 net availability, 6 error codes, 7 hotspot started, 4 stop) is kept
 * in the order it came.
 */
public final class HotspotChannel implements PeerChannel {
    public static final int SERVICE_ID = 13;
    /** The phone's hotspot notices to tablets and Windows peers ("hotspot extra"). */
    public static final int EXTRA_SERVICE_ID = 996;

    private static final Map<StandInPeer, HotspotChannel> CHANNELS = new WeakHashMap<>();

    private final StandInPeer peer;
    private final SecureRandom random = new SecureRandom();
    /** The data of each message the phone sent on 13 or 996, in order. */
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();
    /** The hotspot this peer last asked for (null before). */
    public volatile String ssid;
    public volatile String pwd;

    public HotspotChannel(StandInPeer peer) {
        this.peer = peer;
        synchronized (CHANNELS) {
            CHANNELS.put(peer, this);
        }
    }

    /** The mobile data service of a peer; null when it has none. */
    public static HotspotChannel of(StandInPeer peer) {
        synchronized (CHANNELS) {
            return CHANNELS.get(peer);
        }
    }

    /** The PC asks the phone to share its mobile data: the hotspot it will join (cmd 1). */
    public void requestHotspot() {
        ssid = "ReadyFor-" + peer.realDeviceId.substring(0, 8);
        pwd = new BigInteger(60, random).toString(36);
        JsonObject data = new JsonObject();
        data.addProperty("ver", "1.0.0");
        data.addProperty("cmd", 1);
        data.addProperty("ssid", ssid);
        data.addProperty("pwd", pwd);
        data.addProperty("authType", 1);
        data.addProperty("deviceId", peer.deviceId);
        peer.send(peer.wsData(SERVICE_ID, data));
    }

    /** The commands the phone sent, in order. */
    public List<Integer> commands() {
        List<Integer> cmds = new CopyOnWriteArrayList<>();
        for (JsonObject data : received) {
            cmds.add(data.has("cmd") ? data.get("cmd").getAsInt() : -1);
        }
        return cmds;
    }

    @Override
    public void onMessage(StandInPeer peer, String message) {
        JsonObject envelope = JsonParser.parseString(message).getAsJsonObject();
        if (envelope.get("data") == null || !envelope.get("data").isJsonObject()) {
            return;
        }
        JsonObject data = envelope.getAsJsonObject("data");
        received.add(data);
        // the phone invites this peer to its hotspot: the peer names the network it will join
        if (data.has("cmd") && data.get("cmd").getAsInt() == 0) {
            requestHotspot();
        }
    }
}
