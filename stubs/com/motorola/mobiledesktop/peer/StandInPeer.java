package com.motorola.mobiledesktop.peer;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the PC / tablet peer app (another program, not rebuilt): a small peer on 127.0.0.1
 * that speaks the link's JSON messages. Each service's messages go to the PeerChannel registered
 * under its service id; what it answers is computed from what it was sent or from the folder it serves.
 */
public final class StandInPeer {
    /** The folder the peer serves: files sent to it arrive here, files listed come from here. */
    public final File folder;
    private final Map<Integer, PeerChannel> channels = new ConcurrentHashMap<>();

    public StandInPeer(File folder) {
        this.folder = folder;
        register(2, new FileExChannel());
    }

    public void register(int serviceId, PeerChannel channel) {
        channels.put(serviceId, channel);
    }

    /** Hands a message the phone sent on serviceId to its channel; false when none is registered. */
    boolean dispatch(int serviceId, String message) {
        PeerChannel channel = channels.get(serviceId);
        if (channel == null) {
            return false;
        }
        channel.onMessage(this, message);
        return true;
    }

    /** Sends a text message to the phone on the open link. */
    public void send(String message) {
        throw new IllegalStateException("no link open");
    }
}
