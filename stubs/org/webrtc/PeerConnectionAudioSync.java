// Stand-in for PeerConnection.setSyncableAudio(long), a member of Motorola's WebRTC fork that the
// served stream-webrtc-android PeerConnection lacks. In the fork it ties the connection's audio to
// the phone's audio-focus/sync id (0 = released); the native audio path is not here, so this only keeps
// the last value set for each connection.
package org.webrtc;

import java.util.Map;
import java.util.WeakHashMap;

public final class PeerConnectionAudioSync {
    private static final Map<PeerConnection, Long> syncIds = new WeakHashMap<>();

    private PeerConnectionAudioSync() {
    }

    public static void setSyncableAudio(PeerConnection peerConnection, long syncId) {
        synchronized (syncIds) {
            syncIds.put(peerConnection, syncId);
        }
    }
}
