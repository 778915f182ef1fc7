package com.motorola.mobiledesktop;

import org.java_websocket.server.DefaultSSLWebSocketServerFactory;

import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.cert.Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * One token server of a connection's verification (R4WsClient.verifyToken): a wss server on a phone
 * IP that the PC must reach. It keeps the IP, the port, the certificate's fingerprint and the
 * restarts left; ReconnectingWebSocketServer reports its start, open and errors back here, and the
 * connection's IP list (ClientInfo.ipDataList) gets the port and fingerprint once it runs.
 */
public final class RetryState {
    /** The connection being verified. */
    public final Object connection;
    /** The PC address of that connection. */
    public final String pcIp;
    /** The phone IP this server listens on. */
    public final Object ip;
    public int port;
    /** Restarts left after a server error, each on a new random port. */
    public int retryCount = 3;
    /** The server certificate's fingerprint, as the PC is given it. */
    public Object fingerprint;
    /** The 8 s start timeout ReconnectingWebSocketServer.onStart arms. */
    public final Object timeoutTask = new TaskDispatcher2(this, 15);
    public ReconnectingWebSocketServer server;

    public RetryState(ClientInfo connection, String pcIp, String phoneIp) {
        this.connection = connection;
        this.pcIp = pcIp;
        this.ip = phoneIp;
        this.port = Utils.getRandomSocketPort();
    }

    /**
     * Builds the TLS server on ip:port and starts it. A certificate that cannot be made throws, so
     * R4WsClient.verifyToken tries once more and then drops the IP.
     */
    public final synchronized void connect() throws Exception {
        CertificateInfo certificate = new CertificateInfo("r4_token_server", MobileDesktopApplication.instance.getFilesDir().getAbsolutePath());
        this.fingerprint = toBase64Fingerprint(CertificateInfo.fingerprint);
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        keyStore.setKeyEntry(certificate.alias, certificate.privateKey, "".toCharArray(), new Certificate[]{certificate.certificate});
        KeyManagerFactory kmfactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmfactory.init(keyStore, "".toCharArray());
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmfactory.getKeyManagers(), new TrustManager[]{new LoggingTrustManager(2)}, null);
        this.server = startServer(new DefaultSSLWebSocketServerFactory(sslContext));
    }

    private ReconnectingWebSocketServer startServer(DefaultSSLWebSocketServerFactory factory) {
        MotoDesktopLog.debug("R4WebSocket", "start token server ip:" + this.ip + ", port:" + this.port + ", pcIp:" + this.pcIp);
        ReconnectingWebSocketServer newServer = new ReconnectingWebSocketServer(this, new InetSocketAddress((String) this.ip, this.port), new InetSocketAddress(this.pcIp, this.port));
        newServer.setReuseAddr(true);
        newServer.setWebSocketFactory(factory);
        newServer.start();
        return newServer;
    }

    /** After a server error: the old server stops and a new one starts on the port now set. */
    public final synchronized void restart() {
        ReconnectingWebSocketServer old = this.server;
        if (old == null) {
            return;
        }
        DefaultSSLWebSocketServerFactory factory = (DefaultSSLWebSocketServerFactory) old.getWebSocketFactory();
        stopServer(old);
        this.server = startServer(factory);
    }

    /** The server is no longer needed, or its start or token wait timed out. */
    public final void onTimeout() {
        MotoDesktopLog.debug("R4WebSocket", "token server done ip:" + this.ip + ", port:" + this.port);
        cancel();
    }

    /** Stops the server and its pending start timeout. */
    public final synchronized void cancel() {
        ((ClientInfo) this.connection).semaphore.handler.removeCallbacks((Runnable) this.timeoutTask);
        release();
    }

    public final synchronized void release() {
        ReconnectingWebSocketServer old = this.server;
        this.server = null;
        if (old != null) {
            stopServer(old);
        }
    }

    private static void stopServer(ReconnectingWebSocketServer server) {
        try {
            server.stop(0, "");
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("R4WebSocket", "stop token server", e);
        }
    }

    /** The hex fingerprint as Base64 of its bytes, as MotoWebSocketManager gives its servers'. */
    private static String toBase64Fingerprint(String fingerprintHex) {
        if (fingerprintHex == null || fingerprintHex.isEmpty()) {
            return null;
        }
        String hex = fingerprintHex.trim().toUpperCase();
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return BleBroadcastHelper.toBase64(bytes);
    }
}
