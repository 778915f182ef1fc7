package com.motorola.mobiledesktop.peer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the peer app's clipboard service (service 9; the peer app is another program, not
 * rebuilt). It speaks the clipboard messages the phone's R4RemoteClipboard sends and reads, each
 * WsData {serviceId, srcServiceId, data: {msgId, data}}: 1 nego {version} is answered with 2 confirm
 * of the lower of the offered version and this peer's, 2 confirm is taken as agreed, 3 update notify
 * {clipId, text, filelist} is the phone's clipboard, held here as this peer's clipboard (its text, its files'
 * names).
 */
public final class ClipboardChannel implements PeerChannel {
    public static final int SERVICE_ID = 9;
    /** The clipboard protocol version this peer speaks: text clips. */
    public static final int VERSION = 1;

    private static final Map<StandInPeer, ClipboardChannel> CHANNELS = new WeakHashMap<>();

    private final StandInPeer peer;
    private volatile String text;
    private volatile List<String> files = new ArrayList<>();
    private volatile int version;
    private int clipId;

    /** The clipboard service of peer (registered in StandInPeer's constructor). */
    public ClipboardChannel(StandInPeer peer) {
        this.peer = peer;
        synchronized (CHANNELS) {
            CHANNELS.put(peer, this);
        }
    }

    /** The clipboard service of a peer; null when it has none. */
    public static ClipboardChannel of(StandInPeer peer) {
        synchronized (CHANNELS) {
            return CHANNELS.get(peer);
        }
    }

    /** The clipboard text the phone last gave this peer; null until one arrived. */
    public String text() {
        return text;
    }

    /** The names of the files on the clipboard the phone last gave this peer (its file list); empty for text. */
    public List<String> files() {
        return files;
    }

    /** The agreed protocol version; 0 until negotiated. */
    public int version() {
        return version;
    }

    @Override
    public void onMessage(StandInPeer peer, String message) {
        JsonObject envelope = JsonParser.parseString(message).getAsJsonObject();
        JsonObject clip = envelope.getAsJsonObject("data");
        if (clip == null) {
            return;
        }
        int msgId = clip.get("msgId").getAsInt();
        JsonObject data = clip.has("data") && clip.get("data").isJsonObject() ? clip.getAsJsonObject("data") : new JsonObject();
        switch (msgId) {
            case 1: {
                version = Math.min(data.get("version").getAsInt(), VERSION);
                JsonObject confirm = new JsonObject();
                confirm.addProperty("version", version);
                peer.send(envelope(peer, 2, confirm));
                break;
            }
            case 2:
                version = data.get("version").getAsInt();
                break;
            case 3:
                synchronized (this) {
                    clipId = Math.max(clipId, data.has("clipId") ? data.get("clipId").getAsInt() : 0);
                    text = data.has("text") && !data.get("text").isJsonNull() ? data.get("text").getAsString() : null;
                    files = new ArrayList<>();
                    if (data.has("filelist") && data.get("filelist").isJsonArray()) {
                        for (JsonElement file : data.getAsJsonArray("filelist")) {
                            files.add(file.getAsJsonObject().get("name").getAsString());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /** Copies text on the peer: its clipboard becomes text and goes to the phone (3, update notify). */
    public void copy(String copied) {
        JsonObject notify = new JsonObject();
        synchronized (this) {
            text = copied;
            notify.addProperty("clipId", ++clipId);
        }
        notify.addProperty("text", copied);
        peer.send(envelope(peer, 3, notify));
    }

    /** A message of the peer's clipboard service: the peer's device id, service 9, and {msgId, data}. */
    private static String envelope(StandInPeer peer, int msgId, JsonObject data) {
        JsonObject clip = new JsonObject();
        clip.addProperty("msgId", msgId);
        clip.add("data", data);
        return peer.wsData(SERVICE_ID, clip);
    }
}
