// Stand-in for PeerConnection.sendAudioRecordedData(ByteBuffer, int) and
// PeerConnection.getAudioPlayoutData(ByteBuffer, int), members of Motorola's WebRTC fork that the
// served stream-webrtc-android PeerConnection lacks. In the fork the app feeds its own recorded PCM
// into the connection's audio sender and pulls the decoded remote PCM for its own AudioTrack. The
// native audio path is not here, so each connection gets two byte queues: recorded data is queued
// for sending (takeRecordedData reads it, e.g. a stand-in peer), and playout reads what was
// delivered as remote audio (deliverRemoteAudio). Return values follow the callers: 0 = sent,
// bytes copied for playout (0 when nothing has arrived).
package org.webrtc;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.WeakHashMap;

public final class PeerConnectionAudioIo {
    /** Most bytes kept per direction (about 10 s of 48 kHz 16-bit stereo); the oldest are dropped. */
    private static final int MAX_QUEUED = 48000 * 4 * 10;
    private static final Map<PeerConnection, Queues> queues = new WeakHashMap<>();

    private static final class Queues {
        final java.io.ByteArrayOutputStream recorded = new java.io.ByteArrayOutputStream();
        final java.io.ByteArrayOutputStream remote = new java.io.ByteArrayOutputStream();
    }

    private PeerConnectionAudioIo() {
    }

    private static Queues of(PeerConnection peerConnection) {
        synchronized (queues) {
            Queues q = queues.get(peerConnection);
            if (q == null) {
                q = new Queues();
                queues.put(peerConnection, q);
            }
            return q;
        }
    }

    private static void append(java.io.ByteArrayOutputStream out, byte[] data, int offset, int length) {
        out.write(data, offset, length);
        if (out.size() > MAX_QUEUED) {
            byte[] all = out.toByteArray();
            out.reset();
            out.write(all, all.length - MAX_QUEUED, MAX_QUEUED);
        }
    }

    private static int take(java.io.ByteArrayOutputStream in, byte[] dest, int max) {
        byte[] all = in.toByteArray();
        int n = Math.min(max, all.length);
        System.arraycopy(all, 0, dest, 0, n);
        in.reset();
        in.write(all, n, all.length - n);
        return n;
    }

    /** Queues length bytes from the start of data (a direct buffer) for sending; 0 on success. */
    public static int sendAudioRecordedData(PeerConnection peerConnection, ByteBuffer data, int length) {
        if (peerConnection == null || data == null || length < 0 || length > data.capacity()) {
            return -1;
        }
        byte[] bytes = new byte[length];
        ByteBuffer view = data.duplicate();
        view.rewind();
        view.get(bytes, 0, length);
        Queues q = of(peerConnection);
        synchronized (q) {
            append(q.recorded, bytes, 0, length);
        }
        return 0;
    }

    /** Copies up to length bytes of received remote audio into the start of dest; returns the count. */
    public static int getAudioPlayoutData(PeerConnection peerConnection, ByteBuffer dest, int length) {
        if (peerConnection == null || dest == null || length < 0) {
            return -1;
        }
        byte[] bytes = new byte[Math.min(length, dest.capacity())];
        Queues q = of(peerConnection);
        int n;
        synchronized (q) {
            n = take(q.remote, bytes, bytes.length);
        }
        ByteBuffer view = dest.duplicate();
        view.rewind();
        view.put(bytes, 0, n);
        return n;
    }

    /** Remote PCM arriving on the connection (what the fork's native receiver decodes). */
    public static void deliverRemoteAudio(PeerConnection peerConnection, byte[] pcm, int offset, int length) {
        Queues q = of(peerConnection);
        synchronized (q) {
            append(q.remote, pcm, offset, length);
        }
    }

    /** Reads and removes up to max queued recorded bytes (what the fork would send to the peer). */
    public static byte[] takeRecordedData(PeerConnection peerConnection, int max) {
        Queues q = of(peerConnection);
        synchronized (q) {
            byte[] bytes = new byte[Math.min(max, q.recorded.size())];
            int n = take(q.recorded, bytes, bytes.length);
            return n == bytes.length ? bytes : java.util.Arrays.copyOf(bytes, n);
        }
    }
}
