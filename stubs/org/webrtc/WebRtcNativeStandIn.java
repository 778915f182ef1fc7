// Stand-in for WebRTC's native library (libjingle_peerconnection_so of stream-webrtc-android: a device binary, not
// rebuilt). It keeps what the library keeps for the Java side: factories, peer connections with their observers,
// media sources and tracks, senders, a DTLS certificate per connection (made with BouncyCastle), and the
// signalling: an offer or answer built from the connection's tracks and the constraints, the local and remote
// descriptions, one host candidate on 127.0.0.1, and the ICE and connection states, which go to connected once
// both descriptions are set. No media crosses (no encoder, no transport); observers are called on the library's
// signalling thread as the library calls them. Of the video buffers it keeps JniCommon's direct buffers and
// JavaNv12Buffer's plane work (NV12/NV21 to I420, cropped and scaled). The Robolectric shadows in src/test
// (org.webrtc.Shadow*, with org.webrtc instrumented) forward the natives here.
package org.webrtc;

import java.io.StringWriter;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import sun.misc.Unsafe;

public final class WebRtcNativeStandIn {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<>();
    /** The library's signalling thread: SDP and connection observers are called here. */
    private static final ExecutorService SIGNALING = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "webrtc-signaling");
        thread.setDaemon(true);
        return thread;
    });

    public static final class Track {
        public final String id;
        public final String kind;
        public final long source;
        public volatile boolean enabled = true;

        Track(String id, String kind, long source) {
            this.id = id;
            this.kind = kind;
            this.source = source;
        }
    }

    public static final class Sender {
        public final String id;
        public volatile long track;
        public final String kind;
        public final List<String> streams;
        /** The sender's one encoding, as setParameters last left it. */
        public volatile RtpParameters.Encoding encoding = new RtpParameters.Encoding(null, true, 1.0);
        public volatile RtpParameters.DegradationPreference degradation = RtpParameters.DegradationPreference.BALANCED;
        private int transactions;

        Sender(String id, long track, String kind, List<String> streams) {
            this.id = id;
            this.track = track;
            this.kind = kind;
            this.streams = streams;
        }

        /** A copy of the parameters with a new transaction id, as the library hands out. */
        public synchronized RtpParameters parameters() {
            RtpParameters.Encoding e = encoding;
            List<RtpParameters.Encoding> encodings = new ArrayList<>();
            encodings.add(new RtpParameters.Encoding(e.rid, e.active, e.bitratePriority, e.networkPriority, e.maxBitrateBps,
                    e.minBitrateBps, e.maxFramerate, e.numTemporalLayers, e.scaleResolutionDownBy, e.scalabilityMode, e.ssrc,
                    e.adaptiveAudioPacketTime));
            return new RtpParameters("t" + (++transactions), degradation, new RtpParameters.Rtcp(id, true),
                    new ArrayList<>(), encodings, new ArrayList<>());
        }

        /** Takes the parameters handed out last (by their transaction id). */
        public synchronized boolean setParameters(RtpParameters parameters) {
            if (parameters == null || !("t" + transactions).equals(parameters.transactionId) || parameters.encodings.size() != 1) {
                return false;
            }
            encoding = parameters.encodings.get(0);
            if (parameters.degradationPreference != null) {
                degradation = parameters.degradationPreference;
            }
            return true;
        }
    }

    public static final class Connection {
        public final PeerConnection.Observer observer;
        public final List<Long> senders = new ArrayList<>();
        public final RtcCertificatePem certificate;
        public final String iceUfrag = Long.toHexString(System.nanoTime() & 0xffffffL);
        public final String icePwd = Long.toHexString(Double.doubleToLongBits(Math.random())) + "webrtc";
        public volatile SessionDescription local;
        public volatile SessionDescription remote;
        public volatile PeerConnection.SignalingState signaling = PeerConnection.SignalingState.STABLE;
        public volatile PeerConnection.IceConnectionState ice = PeerConnection.IceConnectionState.NEW;
        public volatile PeerConnection.PeerConnectionState state = PeerConnection.PeerConnectionState.NEW;
        public volatile PeerConnection.IceGatheringState gathering = PeerConnection.IceGatheringState.NEW;
        public final List<IceCandidate> remoteCandidates = new ArrayList<>();

        Connection(PeerConnection.Observer observer, RtcCertificatePem certificate) {
            this.observer = observer;
            this.certificate = certificate;
        }
    }

    private WebRtcNativeStandIn() {
    }

    private static long keep(Object object) {
        long handle = NEXT.getAndIncrement();
        HANDLES.put(handle, object);
        return handle;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(long handle, Class<T> type) {
        Object object = HANDLES.get(handle);
        return type.isInstance(object) ? (T) object : null;
    }

    public static void free(long handle) {
        HANDLES.remove(handle);
    }

    // ---- factory, sources, tracks ----

    public static PeerConnectionFactory createFactory(PeerConnectionFactory.Options options) {
        return new PeerConnectionFactory(keep(options != null ? options : new PeerConnectionFactory.Options()));
    }

    public static long createObserver(PeerConnection.Observer observer) {
        return keep(observer);
    }

    public static long createPeerConnection(long factory, PeerConnection.RTCConfiguration configuration, long observer) {
        PeerConnection.Observer o = get(observer, PeerConnection.Observer.class);
        if (get(factory, PeerConnectionFactory.Options.class) == null || o == null) {
            return 0;
        }
        RtcCertificatePem certificate = configuration != null && configuration.certificate != null
                ? configuration.certificate : generateCertificate(PeerConnection.KeyType.ECDSA);
        return keep(new Connection(o, certificate));
    }

    public static long createSource(String kind) {
        return keep(kind);
    }

    public static long createTrack(String kind, String id, long source) {
        return keep(new Track(id, kind, source));
    }

    public static Track track(long handle) {
        return get(handle, Track.class);
    }

    // ---- senders ----

    public static RtpSender addTrack(long connection, long track, List<String> streamIds) {
        Connection c = get(connection, Connection.class);
        Track t = track(track);
        if (c == null || t == null) {
            return null;
        }
        long sender = keep(new Sender(t.id, track, t.kind, new ArrayList<>(streamIds)));
        synchronized (c.senders) {
            c.senders.add(sender);
        }
        return new RtpSender(sender);
    }

    public static List<RtpSender> senders(long connection) {
        Connection c = get(connection, Connection.class);
        List<RtpSender> senders = new ArrayList<>();
        if (c != null) {
            synchronized (c.senders) {
                for (long sender : c.senders) {
                    senders.add(new RtpSender(sender));
                }
            }
        }
        return senders;
    }

    public static Sender sender(long handle) {
        return get(handle, Sender.class);
    }

    // ---- certificate ----

    /** A self-signed certificate of the key type, as the library makes for DTLS (PEM). */
    public static RtcCertificatePem generateCertificate(PeerConnection.KeyType keyType) {
        try {
            KeyPairGenerator generator;
            String signature;
            if (keyType == PeerConnection.KeyType.RSA) {
                generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                signature = "SHA256withRSA";
            } else {
                generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(new ECGenParameterSpec("secp256r1"));
                signature = "SHA256withECDSA";
            }
            KeyPair pair = generator.generateKeyPair();
            long now = System.currentTimeMillis();
            X500Name name = new X500Name("CN=WebRTC");
            X509CertificateHolder certificate = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now),
                    new Date(now - 86400000L), new Date(now + 30L * 86400000L), name, pair.getPublic())
                    .build(new JcaContentSignerBuilder(signature).build(pair.getPrivate()));
            return new RtcCertificatePem(pem(pair.getPrivate()), pem(certificate));
        } catch (Exception e) {
            throw new IllegalStateException("certificate: " + e, e);
        }
    }

    private static String pem(Object object) throws java.io.IOException {
        StringWriter out = new StringWriter();
        try (JcaPEMWriter writer = new JcaPEMWriter(out)) {
            writer.writeObject(object);
        }
        return out.toString();
    }

    private static String fingerprint(RtcCertificatePem certificate) {
        try {
            String body = certificate.certificate.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(java.util.Base64.getDecoder().decode(body));
            StringBuilder out = new StringBuilder();
            for (byte b : digest) {
                out.append(out.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            return out.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // ---- signalling ----

    private static boolean wants(MediaConstraints constraints, String key) {
        if (constraints != null) {
            for (MediaConstraints.KeyValuePair pair : constraints.mandatory) {
                if (pair.getKey().equals(key)) {
                    return Boolean.parseBoolean(pair.getValue());
                }
            }
        }
        return false;
    }

    /** The connection's media: one section a sender's kind, and a receive-only one for a kind only received. */
    private static String description(Connection c, boolean receiveAudio, boolean receiveVideo, String setup) {
        List<String[]> sections = new ArrayList<>();
        boolean sendAudio = false;
        boolean sendVideo = false;
        synchronized (c.senders) {
            for (long handle : c.senders) {
                Sender s = sender(handle);
                Track t = s != null ? track(s.track) : null;
                if (t == null) {
                    continue;
                }
                boolean audio = "audio".equals(t.kind);
                sendAudio |= audio;
                sendVideo |= !audio;
                sections.add(new String[]{t.kind, (audio ? receiveAudio : receiveVideo) ? "sendrecv" : "sendonly", t.id,
                        s.streams.isEmpty() ? "-" : s.streams.get(0)});
            }
        }
        if (receiveAudio && !sendAudio) {
            sections.add(new String[]{"audio", "recvonly", null, null});
        }
        if (receiveVideo && !sendVideo) {
            sections.add(new String[]{"video", "recvonly", null, null});
        }
        StringBuilder sdp = new StringBuilder("v=0\r\no=- ").append(System.identityHashCode(c)).append(" 2 IN IP4 127.0.0.1\r\n")
                .append("s=-\r\nt=0 0\r\na=group:BUNDLE");
        for (int i = 0; i < sections.size(); i++) {
            sdp.append(' ').append(i);
        }
        sdp.append("\r\na=msid-semantic: WMS\r\n");
        for (int i = 0; i < sections.size(); i++) {
            String[] m = sections.get(i);
            boolean audio = "audio".equals(m[0]);
            sdp.append(audio ? "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n" : "m=video 9 UDP/TLS/RTP/SAVPF 96 98\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=ice-ufrag:").append(c.iceUfrag).append("\r\n")
                    .append("a=ice-pwd:").append(c.icePwd).append("\r\n")
                    .append("a=fingerprint:sha-256 ").append(fingerprint(c.certificate)).append("\r\n")
                    .append("a=setup:").append(setup).append("\r\n")
                    .append("a=mid:").append(i).append("\r\n")
                    .append("a=").append(m[1]).append("\r\n")
                    .append("a=rtcp-mux\r\n");
            if (m[2] != null) {
                sdp.append("a=msid:").append(m[3]).append(' ').append(m[2]).append("\r\n");
            }
            if (audio) {
                sdp.append("a=rtpmap:111 opus/48000/2\r\n");
            } else {
                sdp.append("a=rtpmap:96 H264/90000\r\na=fmtp:96 level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=42e01f\r\n")
                        .append("a=rtpmap:98 VP8/90000\r\n");
            }
        }
        return sdp.toString();
    }

    public static void createOffer(long connection, SdpObserver observer, MediaConstraints constraints) {
        Connection c = get(connection, Connection.class);
        SIGNALING.execute(() -> {
            if (c == null || c.state == PeerConnection.PeerConnectionState.CLOSED) {
                observer.onCreateFailure("the peer connection is closed");
                return;
            }
            observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER,
                    description(c, wants(constraints, "OfferToReceiveAudio"), wants(constraints, "OfferToReceiveVideo"), "actpass")));
        });
    }

    public static void createAnswer(long connection, SdpObserver observer, MediaConstraints constraints) {
        Connection c = get(connection, Connection.class);
        SIGNALING.execute(() -> {
            if (c == null || c.remote == null || c.remote.type != SessionDescription.Type.OFFER) {
                observer.onCreateFailure("no remote offer to answer");
                return;
            }
            // what the offer sends is received, what it receives is sent (as far as tracks were added)
            String offer = c.remote.description;
            observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                    description(c, offer.contains("m=audio"), offer.contains("m=video"), "active")));
        });
    }

    public static void setLocalDescription(long connection, SdpObserver observer, SessionDescription description) {
        Connection c = get(connection, Connection.class);
        SIGNALING.execute(() -> {
            if (c == null || description == null) {
                observer.onSetFailure("no description");
                return;
            }
            c.local = description;
            signaling(c, description.type == SessionDescription.Type.OFFER
                    ? PeerConnection.SignalingState.HAVE_LOCAL_OFFER : PeerConnection.SignalingState.STABLE);
            observer.onSetSuccess();
            gather(c);
            connectWhenNegotiated(c);
        });
    }

    public static void setRemoteDescription(long connection, SdpObserver observer, SessionDescription description) {
        Connection c = get(connection, Connection.class);
        SIGNALING.execute(() -> {
            if (c == null || description == null) {
                observer.onSetFailure("no description");
                return;
            }
            c.remote = description;
            signaling(c, description.type == SessionDescription.Type.OFFER
                    ? PeerConnection.SignalingState.HAVE_REMOTE_OFFER : PeerConnection.SignalingState.STABLE);
            observer.onSetSuccess();
            connectWhenNegotiated(c);
        });
    }

    public static boolean addIceCandidate(long connection, IceCandidate candidate) {
        Connection c = get(connection, Connection.class);
        if (c == null) {
            return false;
        }
        synchronized (c.remoteCandidates) {
            c.remoteCandidates.add(candidate);
        }
        return true;
    }

    public static SessionDescription localDescription(long connection) {
        Connection c = get(connection, Connection.class);
        return c != null ? c.local : null;
    }

    public static SessionDescription remoteDescription(long connection) {
        Connection c = get(connection, Connection.class);
        return c != null ? c.remote : null;
    }

    public static Connection connection(long handle) {
        return get(handle, Connection.class);
    }

    public static void close(long connection) {
        Connection c = get(connection, Connection.class);
        if (c == null || c.state == PeerConnection.PeerConnectionState.CLOSED) {
            return;
        }
        c.ice = PeerConnection.IceConnectionState.CLOSED;
        c.state = PeerConnection.PeerConnectionState.CLOSED;
        c.signaling = PeerConnection.SignalingState.CLOSED;
    }

    private static void signaling(Connection c, PeerConnection.SignalingState state) {
        if (c.signaling != state) {
            c.signaling = state;
            c.observer.onSignalingChange(state);
        }
    }

    /** The local host candidate on 127.0.0.1, once, after the local description. */
    private static void gather(Connection c) {
        if (c.gathering != PeerConnection.IceGatheringState.NEW) {
            return;
        }
        c.gathering = PeerConnection.IceGatheringState.GATHERING;
        c.observer.onIceGatheringChange(c.gathering);
        int port = 50000 + (System.identityHashCode(c) % 10000);
        c.observer.onIceCandidate(new IceCandidate("0", 0,
                "candidate:1 1 udp 2122260223 127.0.0.1 " + port + " typ host generation 0 ufrag " + c.iceUfrag));
        c.gathering = PeerConnection.IceGatheringState.COMPLETE;
        c.observer.onIceGatheringChange(c.gathering);
    }

    /** Both descriptions set: ICE checks and DTLS complete (no transport here), the connection is connected. */
    private static void connectWhenNegotiated(Connection c) {
        if (c.local == null || c.remote == null || c.ice != PeerConnection.IceConnectionState.NEW) {
            return;
        }
        c.ice = PeerConnection.IceConnectionState.CHECKING;
        c.observer.onIceConnectionChange(c.ice);
        c.state = PeerConnection.PeerConnectionState.CONNECTING;
        c.observer.onConnectionChange(c.state);
        c.ice = PeerConnection.IceConnectionState.CONNECTED;
        c.observer.onIceConnectionChange(c.ice);
        c.observer.onIceConnectionReceivingChange(true);
        c.state = PeerConnection.PeerConnectionState.CONNECTED;
        c.observer.onConnectionChange(c.state);
    }

    // ---- video buffers ----

    /** JniCommon's buffer for a frame's planes: direct memory, which the garbage collector frees. */
    public static ByteBuffer allocateByteBuffer(int size) {
        return ByteBuffer.allocateDirect(size);
    }

    /** Where a direct buffer's memory starts, as the library reads it (GetDirectBufferAddress). */
    private static long address(ByteBuffer buffer) {
        try {
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Unsafe unsafe = (Unsafe) theUnsafe.get(null);
            return unsafe.getLong(buffer, unsafe.objectFieldOffset(Buffer.class.getDeclaredField("address")));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Positive when the U plane starts after the V plane: the chroma is NV21, read from the V plane's start. */
    public static int comparePlaneAddr(ByteBuffer dataU, ByteBuffer dataV) {
        return Long.signum(address(dataU) - address(dataV));
    }

    /**
     * The crop of a semi-planar picture (Y, then UV pairs a 2x2 block; VU for NV21) scaled to scaleWidth x scaleHeight
     * into I420 planes, each pixel taken from the nearest source pixel. Without a crop or scale it is the plain copy.
     */
    public static void nv12ToI420(ByteBuffer srcY, int srcStrideY, ByteBuffer srcUV, int srcStrideUV, boolean nv21,
            int cropX, int cropY, int cropWidth, int cropHeight, ByteBuffer dstY, int dstStrideY, ByteBuffer dstU,
            int dstStrideU, ByteBuffer dstV, int dstStrideV, int scaleWidth, int scaleHeight) {
        for (int y = 0; y < scaleHeight; y++) {
            int row = (cropY + y * cropHeight / scaleHeight) * srcStrideY + cropX;
            for (int x = 0; x < scaleWidth; x++) {
                dstY.put(y * dstStrideY + x, srcY.get(row + x * cropWidth / scaleWidth));
            }
        }
        for (int y = 0; y < (scaleHeight + 1) / 2; y++) {
            int row = (cropY + 2 * y * cropHeight / scaleHeight) / 2 * srcStrideUV;
            for (int x = 0; x < (scaleWidth + 1) / 2; x++) {
                int at = row + (cropX + 2 * x * cropWidth / scaleWidth) / 2 * 2;
                dstU.put(y * dstStrideU + x, srcUV.get(nv21 ? at + 1 : at));
                dstV.put(y * dstStrideV + x, srcUV.get(nv21 ? at : at + 1));
            }
        }
    }
}
