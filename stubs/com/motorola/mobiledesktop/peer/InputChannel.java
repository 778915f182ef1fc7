package com.motorola.mobiledesktop.peer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the peer app's input service (service 16; the peer app is another program, not
 * rebuilt). The phone's InputServiceHelper sends it InputData {cmd, data}: 3 a keyboard event
 * {displayId, flags, key, down}, which this peer takes as a key pressed (down) or released (up) on it;
 * 4 a mouse position {displayId, x, y} and 5 a mouse button {displayId, key, x, y, down} on the display it streams;
 * 7 text typed on the phone's keyboard {displayId, text}. imeFocus sends the phone 8 {displayId}: a text field of the
 * app on that display took focus (a negative id: none has it), as the peer's input method does.
 */
public final class InputChannel implements PeerChannel {
    public static final int SERVICE_ID = 16;

    private static final Map<StandInPeer, InputChannel> CHANNELS = new WeakHashMap<>();

    /** The keys the phone pressed and released on this peer, in order: "key down" or "key up", with its flags. */
    private final List<String> keys = new CopyOnWriteArrayList<>();
    /** The pointer moves and buttons the phone sent, in order: "move x,y display d" or "button b down|up x,y display d". */
    public final List<String> pointer = new CopyOnWriteArrayList<>();
    /** The text the phone's keyboard typed on this peer, in order: "text display d". */
    public final List<String> texts = new CopyOnWriteArrayList<>();

    /** The input service of peer (registered in StandInPeer's constructor). */
    public InputChannel(StandInPeer peer) {
        synchronized (CHANNELS) {
            CHANNELS.put(peer, this);
        }
    }

    /** The input service of a peer; null when it has none. */
    public static InputChannel of(StandInPeer peer) {
        synchronized (CHANNELS) {
            return CHANNELS.get(peer);
        }
    }

    /** Tells the phone that a text field on the peer's display displayId has the input focus (8, IME focus). */
    public static void imeFocus(StandInPeer peer, int displayId) {
        JsonObject focus = new JsonObject();
        focus.addProperty("displayId", displayId);
        JsonObject input = new JsonObject();
        input.addProperty("cmd", 8);
        input.add("data", focus);
        peer.send(peer.wsData(SERVICE_ID, input));
    }

    public List<String> keys() {
        return keys;
    }

    @Override
    public void onMessage(StandInPeer peer, String message) {
        JsonObject input = JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("data");
        int cmd = input != null && input.has("cmd") && input.has("data") ? input.get("cmd").getAsInt() : 0;
        if (cmd == 4 || cmd == 5) {
            JsonObject at = input.getAsJsonObject("data");
            pointer.add((cmd == 4 ? "move " : "button " + at.get("key").getAsInt() + (at.get("down").getAsBoolean() ? " down " : " up "))
                    + at.get("x").getAsInt() + "," + at.get("y").getAsInt() + " display " + at.get("displayId").getAsInt());
            return;
        }
        if (cmd == 7) {
            JsonObject text = input.getAsJsonObject("data");
            texts.add(text.get("text").getAsString() + " display " + text.get("displayId").getAsInt());
            return;
        }
        if (input == null || !input.has("cmd") || input.get("cmd").getAsInt() != 3 || !input.has("data")) {
            return;
        }
        JsonObject key = input.getAsJsonObject("data");
        keys.add(key.get("key").getAsInt() + (key.get("down").getAsBoolean() ? " down" : " up")
                + " flags 0x" + Integer.toHexString(key.get("flags").getAsInt()));
    }
}
