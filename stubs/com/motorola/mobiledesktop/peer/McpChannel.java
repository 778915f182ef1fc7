package com.motorola.mobiledesktop.peer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the peer app's MCP service (service 32; the peer app is another program, not rebuilt). It keeps the
 * MCP server lists the phone offers (MCPData cmd 1: serverList, userId, crossDevice, accessApps) and offers the phone
 * its own MCP servers the same way: cmd 1 with each server's id, name and transport, and accessApps bit 0 when the
 * PC has the Qira app.
 */
public final class McpChannel implements PeerChannel {
    public static final int SERVICE_ID = 32;
    private static final AtomicLong MSG_IDS = new AtomicLong(1L << 20);
    private static final Map<StandInPeer, McpChannel> CHANNELS = new WeakHashMap<>();

    private final StandInPeer peer;
    /** The phone's MCP server lists as it sent them (each message's data), oldest first. */
    public final List<JsonObject> phoneLists = new CopyOnWriteArrayList<>();

    public McpChannel(StandInPeer peer) {
        this.peer = peer;
        synchronized (CHANNELS) {
            CHANNELS.put(peer, this);
        }
    }

    public static McpChannel of(StandInPeer peer) {
        synchronized (CHANNELS) {
            return CHANNELS.get(peer);
        }
    }

    @Override
    public void onMessage(StandInPeer peer, String message) {
        JsonObject envelope = JsonParser.parseString(message).getAsJsonObject();
        JsonObject data = envelope.has("data") && envelope.get("data").isJsonObject() ? envelope.getAsJsonObject("data") : null;
        if (data != null && data.has("cmd") && data.get("cmd").getAsInt() == 1) {
            phoneLists.add(data);
        }
    }

    /** Offers the phone the peer's stdio MCP server (id, name) and whether the PC has Qira (cmd 1). */
    public void offer(String id, String name, boolean qira) {
        JsonObject server = new JsonObject();
        server.addProperty("id", id);
        server.addProperty("name", name);
        server.addProperty("transportType", "stdio");
        JsonArray servers = new JsonArray();
        servers.add(server);
        JsonObject data = new JsonObject();
        data.addProperty("cmd", 1);
        data.addProperty("ret", 1);
        data.add("serverList", servers);
        data.addProperty("crossDevice", false);
        data.addProperty("accessApps", qira ? 1 : 0);
        JsonObject wsData = JsonParser.parseString(peer.wsData(SERVICE_ID, data)).getAsJsonObject();
        // each message of the peer is its own (the phone drops a repeated message id)
        wsData.addProperty("msgId", MSG_IDS.incrementAndGet());
        peer.send(wsData.toString());
    }
}
