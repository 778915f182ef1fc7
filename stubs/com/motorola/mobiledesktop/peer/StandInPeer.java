package com.motorola.mobiledesktop.peer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.io.File;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the PC / tablet peer app (another program, not rebuilt): a small peer on 127.0.0.1
 * that speaks the link's JSON messages. Each service's messages go to the PeerChannel registered
 * under its service id; what it answers is computed from what it was sent or from the folder it serves.
 */
public final class StandInPeer {
    /** The folder the peer serves: files sent to it arrive here, files listed come from here. */
    public final File folder;
    private final Map<Integer, PeerChannel> channels = new ConcurrentHashMap<>();

    /** The peer's ids and name, as it announces itself in its pairing code and handshake answer. */
    public final String deviceId = "peer-" + UUID.randomUUID();
    public final String realDeviceId = UUID.randomUUID().toString().replace("-", "");
    public final String deviceName = "Stand-in PC";
    /** The peer app's version code as it announces it (a current PC app; ProgramStart.startPc sets one share-hub files accept, a test lower for an old one). */
    public volatile long verCode = 800000000L;
    /** The device type it announces (4 a PC; a test sets 2 for a tablet, the kind turn to transfer sends to). */
    public volatile int type = 4;
    /** The kind it says it is (scType, 2 a PC), which the share-hub files screens list by; unsaid (0) unless a test or the start's PC (ProgramStart.startPc) sets it. */
    public volatile int scType;
    /** The link's type it tells the phone on the token check (1 Wi-Fi; 8 the cloud, for a PC the phone reaches through its relay). */
    public volatile int connType = 1;
    /** The token the phone is paired with (in the pairing code); the phone sends it first on each link. */
    public final String token = new BigInteger(96, new SecureRandom()).toString(36);
    /** Base64 of the SHA-256 of the peer's certificate: the form a pairing record's fp holds. */
    public String fingerprint;
    /** The pairing key the phone gave in the key exchange (null until then). */
    public volatile String pairKey;
    /** Whether the peer's user takes the pairing: a peer that does not leaves the phone's key exchange unanswered (it stays unpaired). */
    public volatile boolean acceptsPairing = true;
    /** Service versions the peer reports as its own over the phone's (service id → version; a test sets, e.g., 22 → 2). */
    public final Map<String, Integer> ownServiceVersions = new ConcurrentHashMap<>();
    /** The capability bits it reports (a PC's, e.g. 2048 app streaming, when a test or ProgramStart.startPc sets them; else the phone's own). */
    public volatile Integer cap;
    /** The error its AI file search plugin answers with (0 none; a test sets, e.g., 102: AI search is off on the PC). */
    public volatile int aiErrorCode;
    /** The phone's device id, from its token message. */
    public volatile String phoneDeviceId;
    /** The name the phone last gave in its device info (service 0, cmd 1). */
    public volatile String phoneDeviceName;

    private Server server;
    private volatile WebSocket link;
    private final CountDownLatch linked = new CountDownLatch(1);
    /** Counted down once the peer answered a phone's key exchange (the pairing's last step on its side). */
    private final CountDownLatch paired = new CountDownLatch(1);
    /** The link a channel's message came on while it is handled: its answers go back on it (else on the phone's link). */
    public final ThreadLocal<WebSocket> answering = new ThreadLocal<>();
    /** The peer's link to the phone's own server (null until the phone asked for it), and the service versions the phone named in its token. */
    public volatile WebSocket serverLink;
    volatile JsonElement phoneServiceVersions;
    /** Set by stop (the peer app quit): no link to the phone's server is made or tried again after it. */
    volatile boolean stopped;

    public StandInPeer(File folder) {
        this.folder = folder;
        register(ClipboardChannel.SERVICE_ID, new ClipboardChannel(this));
        register(2, new FileExChannel());
        register(DriveChannel.SERVICE_ID, new DriveChannel(this));
        register(NotificationChannel.SERVICE_ID, new NotificationChannel(this));
        register(DeviceStatusChannel.SERVICE_ID, new DeviceStatusChannel(this));
        register(ShareHubChannel.SERVICE_ID, new ShareHubChannel(this));
        register(AISearchChannel.SERVICE_ID, new AISearchChannel(this));
        register(AIPluginChannel.SERVICE_ID, new AIPluginChannel());
        register(InputChannel.SERVICE_ID, new InputChannel(this));
        register(AppStreamChannel.SERVICE_ID, new AppStreamChannel(this));
        register(AppStreamChannel.SERVICE_ID, new AppStreamSourceChannel(this, channels.get(AppStreamChannel.SERVICE_ID)));
        register(RdpChannel.SERVICE_ID, new RdpChannel(this));
        HotspotChannel hotspot = new HotspotChannel(this);
        register(HotspotChannel.SERVICE_ID, hotspot);
        register(HotspotChannel.EXTRA_SERVICE_ID, hotspot);
        register(ScreenShareChannel.SERVICE_ID, new ScreenShareChannel(this));
        register(AudioChannel.SERVICE_ID, new AudioChannel(this));
        register(AppListChannel.SERVICE_ID, new AppListChannel());
        register(MessageChannel.SERVICE_ID, new MessageChannel(this));
        register(McpChannel.SERVICE_ID, new McpChannel(this));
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
        WebSocket socket = answering.get() != null ? answering.get() : link;
        if (socket == null || !socket.isOpen()) {
            throw new IllegalStateException("no link open");
        }
        socket.send(message);
    }

    /**
     * Makes its self-signed certificate and starts listening with TLS on 127.0.0.1 (a free port);
     * returns once it listens.
     */
    public synchronized StandInPeer start() throws Exception {
        return start("127.0.0.1");
    }

    /** The same on another loopback address (a PC behind the cloud relay, which its engine's tunnels reach there). */
    public synchronized StandInPeer start(String address) throws Exception {
        folder.mkdirs();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair keys = generator.generateKeyPair();
        X500Name name = new X500Name("CN=" + deviceName);
        long now = System.currentTimeMillis();
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now), new Date(now - 86400000L),
                new Date(now + 365L * 86400000L), name, keys.getPublic());
        // the address it listens on, as a PC's certificate names its host
        builder.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.iPAddress, "127.0.0.1")));
        X509Certificate certificate = new JcaX509CertificateConverter()
                .getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(keys.getPrivate())));
        fingerprint = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(certificate.getEncoded()));
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("peer", keys.getPrivate(), new char[0], new Certificate[]{certificate});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, new char[0]);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = new Server(new InetSocketAddress(address, 0));
        server.setReuseAddr(true);
        server.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(tls));
        server.start();
        if (!server.started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("stand-in peer did not start");
        }
        return this;
    }

    /** The port it listens on (0 before start). */
    public int port() {
        return server == null ? 0 : server.getPort();
    }

    /** Stops listening and closes its link to the phone's server; returns once that link is closed. */
    public void stop() throws InterruptedException {
        if (server != null) {
            server.stop(1000);
        }
        WebSocket phoneServer;
        synchronized (this) {
            stopped = true;
            phoneServer = serverLink;
        }
        if (phoneServer instanceof PhoneServerLink) {
            ((PhoneServerLink) phoneServer).closeForGood();
        }
        ShareHubChannel hub = ShareHubChannel.of(this);
        if (hub != null) {
            hub.stop();
        }
    }

    /** Whether the peer app quit (stop). */
    public boolean isStopped() {
        return stopped;
    }

    /** Whether a phone passed the token check on an open link. */
    public boolean isLinked() {
        WebSocket socket = link;
        return socket != null && socket.isOpen();
    }

    /** Waits for a phone to pass the token check; true when it did within the time. */
    public boolean awaitLink(long timeout, TimeUnit unit) throws InterruptedException {
        return linked.await(timeout, unit) && isLinked();
    }

    /**
     * The pairing code the peer shows (a QR code on the PC's screen): the flag text the phone's
     * scanner recognises, then the pairing service's (19) request to set up the link, with the
     * peer's address, port, token, fingerprint and its address policy (Wi-Fi, 127.0.0.1).
     */
    public String pairingCode() {
        JsonObject code = new JsonObject();
        code.addProperty("version", "3.0");
        code.add("wsData", invite("wifi", "127.0.0.1"));
        return "motorolardpconnection" + new Gson().toJson(code);
    }

    /**
     * The same request as the PC writes it to the phone's GATT server once it found the phone's advertisement
     * (the ReadyFor session characteristic): its 16-byte id, command byte 2 (plain text: not paired yet), then the request.
     */
    public byte[] gattConnectRequest() {
        byte[] request = new Gson().toJson(invite("wifi", "127.0.0.1")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        java.nio.ByteBuffer frame = java.nio.ByteBuffer.allocate(17 + request.length);
        UUID id = UUID.nameUUIDFromBytes(realDeviceId.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        frame.putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits()).put((byte) 2).put(request);
        return frame.array();
    }

    /**
     * The pairing service's (19) request to set up the link, with one address policy: e.g. wifi and its address, or
     * cb and the peer's cloud relay region (sent over the relay as a P2P message).
     */
    public JsonObject invite(String policy, String value) {
        JsonObject client = new JsonObject();
        client.addProperty("serviceId", 19);
        client.addProperty("cmd", 1);
        client.addProperty("ver", 3);
        client.addProperty("deviceId", deviceId);
        client.addProperty("realDeviceId", realDeviceId);
        client.addProperty("deviceName", deviceName);
        client.addProperty("os", 1);
        // a PC unless a test sets another type (device types: 1 phone, 2 tablet, 4 PC), as the phone's messages service sends only to PCs
        client.addProperty("type", type);
        client.addProperty("ip", "127.0.0.1");
        client.addProperty("wsPort", port());
        client.addProperty("token", token);
        client.addProperty("fp", fingerprint);
        JsonArray policies = new JsonArray();
        JsonObject entry = new JsonObject();
        JsonArray values = new JsonArray();
        values.add(value);
        entry.add(policy, values);
        policies.add(entry);
        client.add("policies", policies);
        return client;
    }

    /**
     * The PC's app signed in to an account (its token st) with its engine's endpoint at the cloud relay: it registers
     * itself among the account's devices, and asked by the account to pair with another of its devices, invites that
     * device over the relay (a P2P message with its cloud policy and the relay's region) and answers the account once
     * that device's key exchange paired them (within 30 s).
     */
    public void joinAccount(String st, com.motorola.mobiledesktop.gojni.P2pStandIn engine, String region) {
        com.motorola.readyfor.lenovoid.UserDevice.Device self = new com.motorola.readyfor.lenovoid.UserDevice.Device();
        self.deviceId = realDeviceId;
        self.deviceName = deviceName;
        self.sn = realDeviceId;
        self.os = 1;
        self.type = type;
        self.scType = scType;
        self.timestamp = System.currentTimeMillis();
        com.motorola.readyfor.lenovoid.WebAuth.addDevice(st, self, deviceId -> engine.send(deviceId,
                invite("cb", region).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)) == 0 && awaitPaired());
    }

    private boolean awaitPaired() {
        try {
            return paired.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * The phone's GATT answer (its server's wsPort, token, fingerprint, and the Wi-Fi Direct group it made for the PC):
     * the PC joins that group (its own Wi-Fi Direct, not played here) and links to the phone's server at the group
     * owner's address, telling it the link is over Wi-Fi Direct (connType 3).
     */
    public void linkOverGroup(JsonObject answer, String groupOwnerAddress) throws Exception {
        serverLink = PhoneServerLink.connect(this, answer, new InetSocketAddress(groupOwnerAddress, 0), 3);
    }

    /** The peer as it describes itself to the phone; serviceVersions are the phone's own (it offers what the phone offers). */
    JsonObject device(JsonElement serviceVersions) {
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", deviceId);
        device.addProperty("realDeviceId", realDeviceId);
        device.addProperty("deviceName", deviceName);
        device.addProperty("os", 1);
        device.addProperty("type", type);
        // its kind as the phone's device lists read it (scType: 1 phone, 2 PC, 3 tablet, 4 headset; 0 unsaid)
        device.addProperty("scType", scType);
        device.addProperty("sn", realDeviceId);
        // a PC app the phone takes as current (it asks a PC for 700000000 or later; a headset streams from 8010150 on)
        device.addProperty("verCode", verCode);
        device.addProperty("verName", "1.0");
        if (serviceVersions != null) {
            device.add("serviceVersions", serviceVersions);
        }
        return device;
    }

    /** A channel's message from this peer: WsData {deviceId, serviceId and srcServiceId the channel's, data}. */
    public String wsData(int serviceId, JsonElement data) {
        JsonObject wsData = new JsonObject();
        wsData.addProperty("deviceId", deviceId);
        wsData.addProperty("serviceId", serviceId);
        wsData.addProperty("srcServiceId", serviceId);
        wsData.add("data", data);
        return wsData.toString();
    }

    private String answer(int cmd, JsonObject data) {
        data.addProperty("ver", 3);
        data.addProperty("cmd", cmd);
        JsonObject wsData = new JsonObject();
        wsData.addProperty("deviceId", deviceId);
        wsData.addProperty("serviceId", 0);
        wsData.add("data", data);
        return new Gson().toJson(wsData);
    }

    /** Service 0 on a verified link: the key exchange (cmd 1) is answered with the key the phone gave. */
    private void onLinkCommand(WebSocket socket, JsonObject data) {
        int cmd = data.has("cmd") ? data.get("cmd").getAsInt() : -1;
        if (cmd == 1 && acceptsPairing) {
            JsonObject phone = data.has("device") && data.get("device").isJsonObject() ? data.getAsJsonObject("device") : new JsonObject();
            if (phone.has("key") && !phone.get("key").isJsonNull()) {
                pairKey = phone.get("key").getAsString();
            }
            if (phone.has("deviceName") && !phone.get("deviceName").isJsonNull()) {
                phoneDeviceName = phone.get("deviceName").getAsString();
            }
            JsonObject device = device(null);
            // the key exchange's answer names the peer by its real id and gives back the agreed key
            device.addProperty("deviceId", realDeviceId);
            if (pairKey != null) {
                device.addProperty("key", pairKey);
            }
            JsonObject answer = new JsonObject();
            answer.add("device", device);
            socket.send(answer(1, answer));
            paired.countDown();
        } else if (cmd == 3) {
            // the phone asks the peer to link to its own server too (the phone as server)
            System.out.println("StandInPeer: the phone asks for a link to its server");
            try {
                synchronized (this) {
                    // not as the peer stops: stop closes the link it finds, and one made after it would stay open
                    if (!stopped) {
                        serverLink = PhoneServerLink.connect(this, data, socket.getRemoteSocketAddress(), 1);
                    }
                }
            } catch (Exception e) {
                System.out.println("StandInPeer: phone's server not reached: " + e);
            }
        }
    }

    private final class Server extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        private final Map<WebSocket, Boolean> verified = new ConcurrentHashMap<>();

        Server(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            if (!handshake.getResourceDescriptor().startsWith("/readyfor")) {
                conn.close(1008, "unknown path " + handshake.getResourceDescriptor());
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            JsonObject wsData;
            try {
                wsData = JsonParser.parseString(message).getAsJsonObject();
            } catch (RuntimeException e) {
                System.out.println("StandInPeer: not a link message: " + message);
                return;
            }
            int serviceId = wsData.has("serviceId") ? wsData.get("serviceId").getAsInt() : -1;
            JsonObject data = wsData.has("data") && wsData.get("data").isJsonObject() ? wsData.getAsJsonObject("data") : null;
            if (!verified.containsKey(conn)) {
                // the phone sends the token first; anything else, or another token, is refused
                String sent = data != null && data.has("token") && !data.get("token").isJsonNull() ? data.get("token").getAsString() : null;
                if (serviceId != 0 || data == null || !token.equals(sent)) {
                    System.out.println("StandInPeer: token refused");
                    conn.close(1008, "token refused");
                    return;
                }
                verified.put(conn, Boolean.TRUE);
                phoneDeviceId = wsData.has("deviceId") ? wsData.get("deviceId").getAsString() : null;
                JsonObject ok = new JsonObject();
                ok.addProperty("token", "OK");
                ok.addProperty("paired", pairKey != null ? 1 : 0);
                ok.addProperty("connType", connType);
                JsonElement versions = data.get("serviceVersions");
                phoneServiceVersions = versions;
                if (!ownServiceVersions.isEmpty()) {
                    JsonObject own = versions != null && versions.isJsonObject() ? versions.getAsJsonObject().deepCopy() : new JsonObject();
                    ownServiceVersions.forEach(own::addProperty);
                    versions = own;
                }
                if (versions != null && !versions.isJsonNull()) {
                    ok.add("serviceVersions", versions);
                }
                JsonObject device = device(versions);
                // it offers the services the phone offers (their capability bits), as with serviceVersions
                JsonElement cap = data.has("device") && data.get("device").isJsonObject() ? data.getAsJsonObject("device").get("cap") : null;
                if (StandInPeer.this.cap != null) {
                    device.addProperty("cap", StandInPeer.this.cap);
                } else if (cap != null && !cap.isJsonNull()) {
                    device.add("cap", cap);
                }
                ok.add("device", device);
                link = conn;
                conn.send(answer(0, ok));
                System.out.println("StandInPeer: link verified for phone " + phoneDeviceId);
                linked.countDown();
                return;
            }
            if (serviceId == 0 && data != null) {
                onLinkCommand(conn, data);
                return;
            }
            boolean handled = dispatch(serviceId, message);
            System.out.println("StandInPeer: service " + serviceId + (handled ? " handled" : " has no channel") + ": " + message);
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            verified.remove(conn);
            if (conn == link) {
                link = null;
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            System.out.println("StandInPeer: " + ex);
            if (conn == null) {
                started.countDown();
            }
        }
    }
}
