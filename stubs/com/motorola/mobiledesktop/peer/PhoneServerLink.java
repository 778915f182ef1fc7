package com.motorola.mobiledesktop.peer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.CertificatePinningTrustManager;
import com.motorola.mobiledesktop.Utils;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.Base64;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManager;

/**
 * Stand-in for the peer app's link to the phone's own websocket server (the phone as server,
 * MotoWebSocketServer; the peer app is another program, not rebuilt). The phone asks for it over the
 * link it opened (service 0, cmd 3: its server's port, token, certificate fingerprint and address
 * policies); the peer connects with TLS to the policy's address (else the address the request came
 * from), takes only the certificate whose SHA-256 is that fingerprint, and sends the token first, with
 * its device (cmd 0). The phone's messages on this link go to the channel registered under their
 * service id, and the channel's answers (StandInPeer.send) go back on this link.
 */
final class PhoneServerLink extends WebSocketClient {
    private final StandInPeer peer;
    private final String token;
    /**
     * Connection tries left: the phone starts its server's thread and sends the request at once, so under load the
     * request can come before the server listens; the peer then tries again shortly, as long as the phone keeps it.
     */
    private int tries = 25;
    /**
     * Whether the token went out: the link reads as open only then, since the phone closes (1000) a link whose first
     * message is not the token, and the library's link is open before onOpen sends it.
     */
    private volatile boolean tokenSent;
    /** Whether the watch below dropped a connection whose handshake stalled, to be tried again. */
    private volatile boolean stalled;
    /** The link's type the peer tells the phone (its first address's connType: 1 Wi-Fi, 3 Wi-Fi Direct). */
    private final int connType;

    private PhoneServerLink(StandInPeer peer, URI uri, String token, int connType) {
        super(uri);
        this.peer = peer;
        this.token = token;
        this.connType = connType;
    }

    /**
     * Connects to the server the phone's setup request (the data of cmd 3, or its GATT answer, whose port is wsPort) names;
     * from is the phone's address on the link it came on.
     */
    static PhoneServerLink connect(StandInPeer peer, JsonObject setup, InetSocketAddress from, int connType) throws Exception {
        String host = null;
        JsonElement policies = setup.get("policies");
        if (policies != null && policies.isJsonArray()) {
            for (JsonElement policy : policies.getAsJsonArray()) {
                JsonElement wifi = policy.isJsonObject() ? policy.getAsJsonObject().get("wifi") : null;
                if (host == null && wifi != null && wifi.isJsonArray() && wifi.getAsJsonArray().size() > 0) {
                    host = wifi.getAsJsonArray().get(0).getAsString();
                }
            }
        }
        if (host == null) {
            host = from.getAddress().getHostAddress();
        }
        String fingerprint = setup.get("fp").getAsString().trim();
        JsonElement port = setup.has("port") ? setup.get("port") : setup.get("wsPort");
        PhoneServerLink link = new PhoneServerLink(peer, new URI("wss://" + host + ":" + port.getAsInt() + "/"),
                setup.get("token").getAsString(), connType);
        SSLContext tls = SSLContext.getInstance("TLS");
        // the phone's certificate is trusted only when its SHA-256 is the fingerprint it announced (Base64)
        tls.init(null, new TrustManager[]{new CertificatePinningTrustManager(Utils.bytesToHex(Base64.getDecoder().decode(fingerprint)), 1)}, null);
        link.setSocketFactory(tls.getSocketFactory());
        link.connect();
        link.watchHandshake();
        return link;
    }

    /**
     * Every 5 s for 30 s, until the token is sent: a connection made whose handshake has not ended is dropped and tried again
     * (the phone's server, Java-WebSocket's TLS channel, now and then never answers a handshake).
     */
    private void watchHandshake() {
        Thread watch = new Thread(() -> {
            try {
                for (int round = 0; round < 6 && tries > 0; round++) {
                    Thread.sleep(5000);
                    Socket socket = getSocket();
                    if (tokenSent) {
                        return;
                    }
                    if (socket != null && socket.isConnected() && getReadyState() == ReadyState.NOT_YET_CONNECTED) {
                        System.out.println("StandInPeer: handshake with the phone's server stalled; trying again");
                        stalled = true;
                        socket.close();
                    }
                }
            } catch (InterruptedException | IOException e) {
                Thread.currentThread().interrupt();
            }
        }, "phone-server-link-watch");
        watch.setDaemon(true);
        watch.start();
    }

    @Override
    protected void onSetSSLParameters(SSLParameters parameters) {
        // the certificate is pinned by its fingerprint, as the phone names no host in it
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        JsonObject data = new JsonObject();
        data.addProperty("cmd", 0);
        data.addProperty("ver", 3);
        data.addProperty("token", token);
        data.addProperty("paired", peer.pairKey != null ? 1 : 0);
        data.add("device", peer.device(peer.phoneServiceVersions));
        JsonArray ips = new JsonArray();
        JsonObject ip = new JsonObject();
        ip.addProperty("connType", connType);
        ip.addProperty("ip", getLocalSocketAddress().getAddress().getHostAddress());
        ips.add(ip);
        data.add("ips", ips);
        JsonObject wsData = new JsonObject();
        wsData.addProperty("ver", "3");
        wsData.addProperty("deviceId", peer.deviceId);
        wsData.addProperty("serviceId", 0);
        wsData.add("data", data);
        send(new Gson().toJson(wsData));
        tokenSent = true;
        System.out.println("StandInPeer: token sent to the phone's server " + getURI());
    }

    @Override
    public boolean isOpen() {
        return tokenSent && super.isOpen();
    }

    @Override
    public void onMessage(String message) {
        JsonObject wsData = JsonParser.parseString(message).getAsJsonObject();
        int serviceId = wsData.has("serviceId") ? wsData.get("serviceId").getAsInt() : -1;
        if (serviceId == 0) {
            System.out.println("StandInPeer: phone's server: " + message);
            return;
        }
        peer.answering.set(this);
        try {
            boolean handled = peer.dispatch(serviceId, message);
            System.out.println("StandInPeer: server link service " + serviceId + (handled ? " handled" : " has no channel") + ": " + message);
        } finally {
            peer.answering.remove();
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        System.out.println("StandInPeer: phone's server link closed " + code + " " + reason);
        if (stalled && --tries > 0) {
            stalled = false;
            retryShortly();
        }
    }

    @Override
    public void onError(Exception ex) {
        System.out.println("StandInPeer: phone's server link: " + ex);
        if (ex instanceof ConnectException && --tries > 0) {
            retryShortly();
        }
    }

    /**
     * Closes the link as the peer app quits, and waits for it to be closed: at most 10 s, then a phone's server that has
     * not answered the close has the connection dropped. A try again that started as the peer stopped is closed too.
     */
    void closeForGood() throws InterruptedException {
        for (int i = 0; i < 200 && !isClosed(); i++) {
            close();
            Thread.sleep(50);
        }
        if (!isClosed()) {
            System.out.println("StandInPeer: phone's server did not answer the close; link dropped");
            closeConnection(CloseFrame.ABNORMAL_CLOSE, "peer stopped");
        }
    }

    private void retryShortly() {
        // not from the link's own thread, which the reconnect waits for
        new Thread(() -> {
            try {
                Thread.sleep(200);
                if (peer.stopped) {
                    return;
                }
                reconnect();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }, "phone-server-link-retry").start();
    }
}
