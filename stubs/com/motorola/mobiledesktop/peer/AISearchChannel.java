package com.motorola.mobiledesktop.peer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the peer app's AI search (service 29; the peer app is another program, not rebuilt).
 * The peer's user searches the phone's pictures by text: an AI query request (cmd 5, category 0 pictures,
 * type 0 by text, its msgId and key); the phone's answer (cmd 6, same msgId, data {key, picList}) is
 * held here by msgId as the pictures the phone found. The phone's knowledge-base question (cmd 5, category 2,
 * its msgId and key) is answered from the peer's own knowledge base, the text files of its folder: cmd 6,
 * category 2, same msgId, data {key, text}, the text their lines that hold the key (case ignored), one a line.
 * The peer's user asks the phone's knowledge base the same way (cmd 5, category 2); the phone's answer text
 * (cmd 6, category 2) is held here by msgId.
 */
public final class AISearchChannel implements PeerChannel {
    public static final int SERVICE_ID = 29;

    private static final Map<StandInPeer, AISearchChannel> CHANNELS = new WeakHashMap<>();

    private final StandInPeer peer;
    private final AtomicLong msgIds = new AtomicLong();
    private final Map<Long, List<String>> found = new ConcurrentHashMap<>();
    private final Map<Long, String> answers = new ConcurrentHashMap<>();

    /** The AI search of peer (registered in StandInPeer's constructor). */
    public AISearchChannel(StandInPeer peer) {
        this.peer = peer;
        synchronized (CHANNELS) {
            CHANNELS.put(peer, this);
        }
    }

    /** The AI search of a peer; null when it has none. */
    public static AISearchChannel of(StandInPeer peer) {
        synchronized (CHANNELS) {
            return CHANNELS.get(peer);
        }
    }

    /** Asks the phone for its pictures that match text (cmd 5, category 0, type 0); returns the request's msgId. */
    public long search(String text) {
        long msgId = msgIds.incrementAndGet();
        JsonObject query = new JsonObject();
        query.addProperty("ver", "1");
        query.addProperty("cmd", 5);
        query.addProperty("msgId", msgId);
        query.addProperty("key", text);
        query.addProperty("category", 0);
        query.addProperty("type", 0);
        peer.send(peer.wsData(SERVICE_ID, query));
        return msgId;
    }

    /** Asks the phone's knowledge base about key (cmd 5, category 2); returns the request's msgId. */
    public long ask(String key) {
        long msgId = msgIds.incrementAndGet();
        JsonObject query = new JsonObject();
        query.addProperty("ver", "1");
        query.addProperty("cmd", 5);
        query.addProperty("msgId", msgId);
        query.addProperty("key", key);
        query.addProperty("category", 2);
        peer.send(peer.wsData(SERVICE_ID, query));
        return msgId;
    }

    /** The phone's knowledge-base answer to the request msgId; null until it answered. */
    public String answer(long msgId) {
        return answers.get(msgId);
    }

    private void answerKnowledge(StandInPeer peer, long msgId, String key) {
        StringBuilder text = new StringBuilder();
        String wanted = key.trim().toLowerCase(java.util.Locale.ROOT);
        java.io.File[] files = peer.folder.listFiles();
        for (java.io.File file : files == null ? new java.io.File[0] : files) {
            if (!file.getName().endsWith(".txt")) {
                continue;
            }
            try {
                for (String line : java.nio.file.Files.readAllLines(file.toPath())) {
                    if (!wanted.isEmpty() && line.toLowerCase(java.util.Locale.ROOT).contains(wanted)) {
                        text.append(text.length() > 0 ? "\n" : "").append(line.trim());
                    }
                }
            } catch (java.io.IOException e) {
                // an unreadable file adds nothing
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("key", key);
        result.addProperty("text", text.toString());
        JsonObject response = new JsonObject();
        response.addProperty("ver", "1");
        response.addProperty("cmd", 6);
        response.addProperty("msgId", msgId);
        response.addProperty("category", 2);
        response.add("data", result);
        JsonObject wsData = JsonParser.parseString(peer.wsData(SERVICE_ID, response)).getAsJsonObject();
        // each answer is its own message (the phone drops a repeated message id)
        wsData.addProperty("msgId", msgIds.incrementAndGet());
        peer.send(wsData.toString());
    }

    /** The pictures the phone answered for the request msgId; null until it answered. */
    public List<String> found(long msgId) {
        return found.get(msgId);
    }

    @Override
    public void onMessage(StandInPeer peer, String message) {
        JsonObject answer = JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("data");
        if (answer != null && answer.has("cmd") && answer.get("cmd").getAsInt() == 5
                && answer.has("category") && answer.get("category").getAsInt() == 2 && answer.has("key")) {
            answerKnowledge(peer, answer.get("msgId").getAsLong(), answer.get("key").getAsString());
            return;
        }
        if (answer == null || !answer.has("cmd") || answer.get("cmd").getAsInt() != 6 || !answer.has("msgId")) {
            return;
        }
        JsonElement result = answer.get("data");
        if (answer.has("category") && answer.get("category").getAsInt() == 2) {
            answers.put(answer.get("msgId").getAsLong(), result != null && result.isJsonObject()
                    && result.getAsJsonObject().has("text") ? result.getAsJsonObject().get("text").getAsString() : "");
            return;
        }
        List<String> pictures = new ArrayList<>();
        if (result != null && result.isJsonObject() && result.getAsJsonObject().has("picList")
                && result.getAsJsonObject().get("picList").isJsonArray()) {
            for (JsonElement path : result.getAsJsonObject().getAsJsonArray("picList")) {
                pictures.add(path.getAsString());
            }
        }
        found.put(answer.get("msgId").getAsLong(), pictures);
    }
}
