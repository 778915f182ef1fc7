package com.motorola.mobiledesktop.peer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the peer app's notification service (service 5; the peer app is another program, not
 * rebuilt). It holds the phone's notifications as NtfServiceHelper sends them, each WsData {serviceId,
 * srcServiceId, data: {version, key, event, type, actions, data: {package_name, apk_name, title, content,
 * ...}}}: event 0 posts and 1 updates the notification under its key, 2 removes it. What the peer's user
 * does with one goes back as the phone reads it (NtfData: cmd 0 with the record's key and event 0 reply,
 * 1 action button, 2 click; cmd 1 blocks its package), addressed by what the phone sent.
 * The other way, the peer posts its own notifications to the phone (post: a record as above, the actions
 * the peer's app offers) and takes what the phone's user does with one (the phone's NotificationTransferData
 * {key, event 0 reply, 1 action {action_id}, 2 click}) as done on it.
 */
public final class NotificationChannel implements PeerChannel {
    public static final int SERVICE_ID = 5;

    private static final Map<StandInPeer, NotificationChannel> CHANNELS = new WeakHashMap<>();

    private final StandInPeer peer;
    /** The phone's notifications shown on the peer, by key: the record's data as sent. */
    private final Map<String, JsonObject> shown = new ConcurrentHashMap<>();
    /** The peer's own notifications posted to the phone, and what the phone's user last did with each: by key. */
    private final Map<String, JsonObject> posted = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> doneOnPhone = new ConcurrentHashMap<>();

    /** The notification service of peer (registered in StandInPeer's constructor). */
    public NotificationChannel(StandInPeer peer) {
        this.peer = peer;
        synchronized (CHANNELS) {
            CHANNELS.put(peer, this);
        }
    }

    /** The notification service of a peer; null when it has none. */
    public static NotificationChannel of(StandInPeer peer) {
        synchronized (CHANNELS) {
            return CHANNELS.get(peer);
        }
    }

    /** The notifications the phone's records left shown, by key. */
    public Map<String, JsonObject> shown() {
        return shown;
    }

    /** The key of the notification shown with this title; null when none is. */
    public String keyOf(String title) {
        for (Map.Entry<String, JsonObject> entry : shown.entrySet()) {
            if (entry.getValue().has("title") && title.equals(entry.getValue().get("title").getAsString())) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Override
    public void onMessage(StandInPeer peer, String message) {
        JsonObject envelope = JsonParser.parseString(message).getAsJsonObject();
        JsonObject record = envelope.has("data") && envelope.get("data").isJsonObject() ? envelope.getAsJsonObject("data") : null;
        if (record == null || !record.has("key") || record.get("key").isJsonNull()) {
            return;
        }
        String key = record.get("key").getAsString();
        if (posted.containsKey(key)) {
            doneOnPhone.put(key, record);
            return;
        }
        int event = record.has("event") ? record.get("event").getAsInt() : 0;
        if (event == 2) {
            shown.remove(key);
        } else if (record.has("data") && record.get("data").isJsonObject()) {
            shown.put(key, record.getAsJsonObject("data"));
        }
    }

    /** Posts a notification of the peer's app on the phone (event 0, type 0 simple) with these action buttons (ids 0, 1, ...). */
    public void post(String key, String appName, String title, String content, String... actions) {
        JsonObject data = new JsonObject();
        data.addProperty("package_name", "peer." + appName.toLowerCase().replace(' ', '_'));
        data.addProperty("apk_name", appName);
        data.addProperty("title", title);
        data.addProperty("content", content);
        JsonArray buttons = new JsonArray();
        for (int i = 0; i < actions.length; i++) {
            JsonObject button = new JsonObject();
            button.addProperty("action_name", actions[i]);
            button.addProperty("action_id", i);
            buttons.add(button);
        }
        JsonObject record = new JsonObject();
        record.addProperty("version", "1.0");
        record.addProperty("key", key);
        record.addProperty("event", 0);
        record.addProperty("type", 0);
        record.add("actions", buttons);
        record.add("data", data);
        posted.put(key, data);
        peer.send(peer.wsData(SERVICE_ID, record));
    }

    /** What the phone's user last did with the peer's notification key (the phone's message data); null when nothing. */
    public JsonObject doneOnPhone(String key) {
        return doneOnPhone.get(key);
    }

    /** The peer's user clicks a shown notification: cmd 0, event 2, its key. */
    public void click(String key) {
        send(0, key, 2, null, null);
    }

    /** The peer's user replies to a shown notification: cmd 0, event 0, its key and the typed text. */
    public void reply(String key, String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("reply_content", text);
        reply.addProperty("smart_reply", false);
        send(0, key, 0, null, reply);
    }

    /** The peer's user blocks the app of a shown notification: cmd 1 with the package the phone named. */
    public void block(String key) {
        JsonObject data = shown.get(key);
        send(1, key, 0, data != null && data.has("package_name") ? data.get("package_name").getAsString() : null, null);
    }

    private void send(int cmd, String key, int event, String pkg, JsonObject data) {
        if (!shown.containsKey(key)) {
            throw new IllegalArgumentException("no notification shown under " + key);
        }
        JsonObject ntf = new JsonObject();
        ntf.addProperty("version", "1.0");
        ntf.addProperty("key", key);
        ntf.addProperty("event", event);
        ntf.addProperty("cmd", cmd);
        if (pkg != null) {
            ntf.addProperty("pkg", pkg);
        }
        if (data != null) {
            ntf.add("data", data);
        }
        peer.send(peer.wsData(SERVICE_ID, ntf));
    }
}
