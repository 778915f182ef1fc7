package com.motorola.mobiledesktop.peer;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Base64;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the peer app's device-status service (service 25; the peer app is another program, not
 * rebuilt). The phone tells its status (cmd 1: battery, screen, Wi-Fi, its name and its services'
 * capabilities, cap); the peer answers with its own status on the same link: its screen
 * on, all-files access as its folder allows, its name, and as its capabilities the services it
 * shares with the phone (it offers what the phone offers); then its AI capabilities (cmd 20, AiCapabilities):
 * its file search plugin (AIPluginChannel, plugin 313). The phone's wallpaper (cmd 2, a PNG in Base64) is kept
 * as the peer's copy of it; the peer asks the phone to sync it with cmd 4. Other commands need no answer.
 */
public final class DeviceStatusChannel implements PeerChannel {
    public static final int SERVICE_ID = 25;

    private static final Map<StandInPeer, DeviceStatusChannel> CHANNELS = new WeakHashMap<>();

    private final StandInPeer peer;
    /** The PNG of the phone's wallpaper the phone last sent (null before). */
    public volatile byte[] wallpaper;

    public DeviceStatusChannel(StandInPeer peer) {
        this.peer = peer;
        synchronized (CHANNELS) {
            CHANNELS.put(peer, this);
        }
    }

    /** The device-status service of a peer; null when it has none. */
    public static DeviceStatusChannel of(StandInPeer peer) {
        synchronized (CHANNELS) {
            return CHANNELS.get(peer);
        }
    }

    /** Asks the phone to sync its wallpaper to this peer (cmd 4), as the peer's wallpaper setting does. */
    public void askForWallpaper() {
        JsonObject data = new JsonObject();
        data.addProperty("ver", "1");
        data.addProperty("cmd", 4);
        peer.send(peer.wsData(SERVICE_ID, data));
    }

    @Override
    public void onMessage(StandInPeer peer, String message) {
        JsonObject data = JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("data");
        if (data != null && data.has("cmd") && data.get("cmd").getAsInt() == 2 && data.has("wallpaper")) {
            wallpaper = Base64.getDecoder().decode(data.get("wallpaper").getAsString());
            return;
        }
        if (data == null || !data.has("cmd") || data.get("cmd").getAsInt() != 1) {
            return;
        }
        JsonObject status = new JsonObject();
        status.addProperty("ver", "1");
        status.addProperty("cmd", 1);
        status.addProperty("screen", 1);
        status.addProperty("accessAllFiles", peer.folder.canRead() && peer.folder.canWrite() ? 1 : 0);
        status.addProperty("deviceName", peer.deviceName);
        JsonElement cap = data.get("cap");
        status.add("cap", cap != null && cap.isJsonObject() ? cap : new JsonObject());
        JsonObject wsData = new JsonObject();
        wsData.addProperty("ver", "1");
        wsData.addProperty("deviceId", peer.deviceId);
        wsData.addProperty("serviceId", SERVICE_ID);
        wsData.add("data", status);
        peer.send(new Gson().toJson(wsData));
        JsonObject plugin = new JsonObject();
        plugin.addProperty("pluginSource", AIPluginChannel.PLUGIN_SOURCE);
        plugin.addProperty("deviceName", peer.deviceName);
        plugin.addProperty("pluginId", AIPluginChannel.SERVICE_ID);
        plugin.addProperty("type", 0);
        plugin.addProperty("priority", 999);
        com.google.gson.JsonArray capabilities = new com.google.gson.JsonArray();
        capabilities.add(plugin);
        JsonObject ai = new JsonObject();
        ai.addProperty("ver", "1");
        ai.addProperty("cmd", 20);
        ai.add("AiCapabilities", capabilities);
        peer.send(peer.wsData(SERVICE_ID, ai));
    }
}
