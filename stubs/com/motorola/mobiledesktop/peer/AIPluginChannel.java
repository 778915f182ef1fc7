package com.motorola.mobiledesktop.peer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.Locale;

/**
 * Stand-in for the peer app's AI file search plugin (plugin and service 313; the peer app is another program,
 * not rebuilt). The peer announces it with its device status (DeviceStatusChannel, cmd 20); the phone's AI
 * search then sends each search to it (cmd 1: msgId, pluginId, pluginSource, input: the search item's JSON,
 * params.method "search" with params.key, or "recent"). The peer answers (cmd 2: msgId, pluginId, input, output:
 * the plugin's result, data.files) from its folder: for a search the files whose name holds the key (case
 * ignored), for recent files all of them, newest first; with its error code set (StandInPeer.aiErrorCode) it answers
 * that error instead, with no files.
 */
public final class AIPluginChannel implements PeerChannel {
    public static final int SERVICE_ID = 313;
    /** The peer app's plugin, as its capability names it. */
    public static final String PLUGIN_SOURCE = "com.motorola.pcassistant";
    private static final java.util.concurrent.atomic.AtomicLong MSG_IDS = new java.util.concurrent.atomic.AtomicLong();

    @Override
    public void onMessage(StandInPeer peer, String message) {
        JsonObject request = JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("data");
        if (request == null || !request.has("cmd") || request.get("cmd").getAsInt() != 1 || !request.has("input")) {
            return;
        }
        String input = request.get("input").getAsString();
        JsonObject params = JsonParser.parseString(input).getAsJsonObject().getAsJsonObject("params");
        String method = params != null && params.has("method") ? params.get("method").getAsString() : "";
        String key = params != null && params.has("key") ? params.get("key").getAsString().trim().toLowerCase(Locale.ROOT) : "";
        JsonArray files = new JsonArray();
        File[] listed = peer.folder.listFiles();
        if (listed != null) {
            java.util.Arrays.sort(listed, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : listed) {
                boolean wanted = "search".equals(method)
                        ? !key.isEmpty() && file.getName().toLowerCase(Locale.ROOT).contains(key) : file.isFile();
                if (wanted && peer.aiErrorCode == 0) {
                    JsonObject item = new JsonObject();
                    item.addProperty("category", 0);
                    item.addProperty("name", file.getName());
                    item.addProperty("path", file.getAbsolutePath());
                    item.addProperty("modifyTime", file.lastModified());
                    item.addProperty("size", file.length());
                    // the plugin's types: 1 folder, 5 document, 0 other
                    item.addProperty("type", file.isDirectory() ? 1 : file.getName().endsWith(".txt") ? 5 : 0);
                    files.add(item);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("files", files);
        JsonObject output = new JsonObject();
        output.addProperty("result", peer.aiErrorCode == 0);
        output.addProperty("errorCode", peer.aiErrorCode);
        output.addProperty("errorMsg", "");
        output.addProperty("pluginSource", PLUGIN_SOURCE);
        output.addProperty("pluginName", peer.deviceName);
        output.add("actions", new JsonArray());
        output.add("data", data);
        JsonObject answer = new JsonObject();
        answer.addProperty("ver", "1");
        answer.addProperty("cmd", 2);
        answer.add("msgId", request.get("msgId"));
        answer.add("pluginId", request.get("pluginId"));
        answer.addProperty("input", input);
        answer.addProperty("output", output.toString());
        JsonObject wsData = JsonParser.parseString(peer.wsData(SERVICE_ID, answer)).getAsJsonObject();
        // each answer is its own message (the phone drops a repeated message id)
        wsData.addProperty("msgId", MSG_IDS.incrementAndGet());
        peer.send(wsData.toString());
    }
}
