// Stand-in for PeerConnection.setSyncableAudio(long), a member of Motorola's WebRTC fork that the
// served stream-webrtc-android PeerConnection lacks. In the fork it ties the connection's audio to
// the phone's audio-focus/sync id (0 = released); the native audio path is not here, so this only keeps
// the last value set for each connection. getSyncableAudio (PeerConnection.getSyncableAudio() in the fork)
// reads it back, -1 when none was set (the callers' "no sync id").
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

    public static long getSyncableAudio(PeerConnection peerConnection) {
        synchronized (syncIds) {
            Long syncId = syncIds.get(peerConnection);
            return syncId != null ? syncId.longValue() : -1L;
        }
    }
}
