package com.motorola.mobiledesktop.peer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the peer app's messages (SMS) service (service 204; the peer app is another program, not
 * rebuilt). Its requests go to the phone as MessageHelper reads them: WsData {serviceId 204, data: MessageData
 * {ver, cmd, pId 110, data}}; cmd 16 asks whether the phone's messages can be used, 18 says the peer's messages
 * app is ready, 12 asks for the phone's SIM cards (answered with cmd 13: [SimCardInfo {subId, slotId, phoneNumber,
 * countryCode}]), 4 asks the phone to send a text (MessageBean {requestId, msgId, subId, toAddress, body, medias})
 * from the first SIM the phone listed (-1, the phone's default, when it listed none).
 * What the phone sends back (MessageData {cmd, pId, data}) is kept by cmd, in the order it came.
 */
public final class MessageChannel implements PeerChannel {
    public static final int SERVICE_ID = 204;

    private static final Map<StandInPeer, MessageChannel> CHANNELS = new WeakHashMap<>();

    private final StandInPeer peer;
    private final Map<Integer, List<JsonElement>> received = new ConcurrentHashMap<>();

    /** The messages service of peer (registered in StandInPeer's constructor). */
    public MessageChannel(StandInPeer peer) {
        this.peer = peer;
        synchronized (CHANNELS) {
            CHANNELS.put(peer, this);
        }
    }

    /** The messages service of a peer; null when it has none. */
    public static MessageChannel of(StandInPeer peer) {
        synchronized (CHANNELS) {
            return CHANNELS.get(peer);
        }
    }

    /** The data of each message the phone sent with this cmd, in order (empty when none came). */
    public List<JsonElement> received(int cmd) {
        return received.computeIfAbsent(cmd, c -> new CopyOnWriteArrayList<>());
    }

    @Override
    public void onMessage(StandInPeer peer, String message) {
        JsonObject envelope = JsonParser.parseString(message).getAsJsonObject();
        JsonObject data = envelope.has("data") && envelope.get("data").isJsonObject() ? envelope.getAsJsonObject("data") : null;
        if (data == null || !data.has("cmd")) {
            return;
        }
        received(data.get("cmd").getAsInt()).add(data.has("data") ? data.get("data") : null);
    }

    /** The peer asks whether the phone's messages can be used (cmd 16). */
    public void askPermission() {
        request(16, null);
    }

    /** The peer's messages app is ready (cmd 18). */
    public void ready() {
        request(18, null);
    }

    /** The peer asks for the phone's SIM cards (cmd 12). */
    public void askSims() {
        request(12, null);
    }

    /** The peer's user sends body to address from the phone (cmd 4), as request requestId. */
    public void sendText(int requestId, String address, String body) {
        int subId = -1;
        List<JsonElement> sims = received(13);
        if (!sims.isEmpty() && sims.get(sims.size() - 1).isJsonArray() && sims.get(sims.size() - 1).getAsJsonArray().size() > 0) {
            subId = sims.get(sims.size() - 1).getAsJsonArray().get(0).getAsJsonObject().get("subId").getAsInt();
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("requestId", requestId);
        bean.addProperty("msgId", requestId);
        bean.addProperty("subId", subId);
        JsonArray to = new JsonArray();
        to.add(address);
        bean.add("toAddress", to);
        bean.addProperty("body", body);
        bean.add("medias", new JsonArray());
        request(4, bean);
    }

    private void request(int cmd, JsonElement payload) {
        JsonObject data = new JsonObject();
        data.addProperty("ver", "5.0");
        data.addProperty("cmd", cmd);
        data.addProperty("pId", 110);
        if (payload != null) {
            data.add("data", payload);
        }
        peer.send(peer.wsData(SERVICE_ID, data));
    }
}
