package com.motorola.mobiledesktop.peer;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the peer app's device-status service (service 25; the peer app is another program, not
 * rebuilt). The phone tells its status (cmd 1: battery, screen, Wi-Fi, its name and its services'
 * capabilities, cap); the peer answers with its own status on the same link: its screen
 * on, all-files access as its folder allows, its name, and as its capabilities the services it
 * shares with the phone (it offers what the phone offers); then its AI capabilities (cmd 20, AiCapabilities):
 * its file search plugin (AIPluginChannel, plugin 313). Other commands need no answer.
 */
public final class DeviceStatusChannel implements PeerChannel {
    public static final int SERVICE_ID = 25;

    @Override
    public void onMessage(StandInPeer peer, String message) {
        JsonObject data = JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("data");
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
