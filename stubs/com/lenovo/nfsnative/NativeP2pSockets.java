// Stand-in for the native library dt2socket (the P2P data tunnel socket behind the Dt2SocketJni classes of the NFS
// server, com.lenovo.nfsserver.socket, and client, com.emc.ecs.nfsclient.network), which is not rebuilt. It does the
// work with plain Java sockets: socket types TCP and MULTITCP are plain TCP, SSL is TLS with the certificate and key
// given in the options (PEM, from the CertJni stand-in NativeCertStore); the DT2 type (the native UDP transport) falls
// back to the same TLS over TCP. Peers are checked by certificate fingerprint: a client checks the server's against
// the fingerprint registered for its device id (a mismatch calls the device's cert-check callback), a server accepts
// a client whose fingerprint is among the registered peers (any client while none is registered). Handles are the
// longs the native side returned; 0 means failure, as there. The Robolectric shadows of the two Dt2SocketJni classes
// (src/test) forward their native methods here. A stalled link (stall, by the device id a client's connections are
// made for) takes no more bytes on those connections until resumed.
package com.lenovo.nfsnative;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;

public final class NativeP2pSockets {

    public static final int SOCKET_TCP = 0;
    public static final int SOCKET_MULTITCP = 1;
    public static final int SOCKET_SSL = 2;
    public static final int SOCKET_DT2 = 3;
    public static final int POLLIN = 0x0001;

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, Conn> HANDLES = new ConcurrentHashMap<>();
    /** Device ids whose link is held (stall): reads on connections made for them wait until resume. */
    private static final Set<String> STALLED = new HashSet<>();

    private static final class Conn {
        final int type;
        final String cert;
        final String privateKey;
        final String deviceId;
        String bindIp;
        int bindPort;
        int connTimeout = 10000;
        ServerSocket server;
        Socket socket;
        PushbackInputStream in;
        OutputStream out;

        Conn(int type, String cert, String privateKey, String deviceId) {
            this.type = type;
            this.cert = cert;
            this.privateKey = privateKey;
            this.deviceId = deviceId;
        }

        boolean tls() {
            return type == SOCKET_SSL || type == SOCKET_DT2;
        }

        void attach(Socket s) throws IOException {
            socket = s;
            socket.setTcpNoDelay(true);
            in = new PushbackInputStream(s.getInputStream(), 1);
            out = s.getOutputStream();
        }
    }

    private NativeP2pSockets() {
    }

    /** The link to that device stalls: reads on the connections made for it take no more bytes until resume. */
    public static void stall(String deviceId) {
        synchronized (STALLED) {
            STALLED.add(deviceId);
        }
    }

    public static void resume(String deviceId) {
        synchronized (STALLED) {
            STALLED.remove(deviceId);
            STALLED.notifyAll();
        }
    }

    public static long create(int type, String cert, String privateKey, String deviceId) {
        if (type < SOCKET_TCP || type > SOCKET_DT2) {
            return 0;
        }
        long handle = NEXT_HANDLE.getAndIncrement();
        HANDLES.put(handle, new Conn(type, cert, privateKey, deviceId));
        return handle;
    }

    public static int bind(long handle, String ip, int port) {
        Conn c = HANDLES.get(handle);
        if (c == null) {
            return -1;
        }
        c.bindIp = ip;
        c.bindPort = port;
        return 0;
    }

    public static int setConnTimeout(long handle, int millis) {
        Conn c = HANDLES.get(handle);
        if (c == null) {
            return -1;
        }
        c.connTimeout = millis;
        return 0;
    }

    public static int listen(long handle) {
        Conn c = HANDLES.get(handle);
        if (c == null) {
            return -1;
        }
        try {
            InetAddress address = c.bindIp == null || c.bindIp.isEmpty() ? null : InetAddress.getByName(c.bindIp);
            if (c.tls()) {
                SSLServerSocket server = (SSLServerSocket) context(c).getServerSocketFactory()
                        .createServerSocket(c.bindPort, 50, address);
                server.setWantClientAuth(true);
                c.server = server;
            } else {
                c.server = new ServerSocket(c.bindPort, 50, address);
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getLocalPort(long handle) {
        Conn c = HANDLES.get(handle);
        if (c == null) {
            return -1;
        }
        if (c.server != null) {
            return c.server.getLocalPort();
        }
        return c.socket != null ? c.socket.getLocalPort() : -1;
    }

    /** Waits for a peer; fills ip (zero-terminated) and port[0]; the accepted connection's handle, 0 on failure. */
    public static long accept(long handle, byte[] ip, int[] port) {
        Conn c = HANDLES.get(handle);
        if (c == null || c.server == null) {
            return 0;
        }
        try {
            Socket s = c.server.accept();
            if (s instanceof SSLSocket) {
                SSLSocket ssl = (SSLSocket) s;
                ssl.startHandshake();
                String clientFp = peerFp(ssl);
                if (clientFp != null && !NativeCertStore.isKnownPeerFp(clientFp) && hasPeers()) {
                    s.close();
                    return 0;
                }
            }
            Conn accepted = new Conn(c.type, c.cert, c.privateKey, c.deviceId);
            accepted.attach(s);
            byte[] address = s.getInetAddress().getHostAddress().getBytes(StandardCharsets.UTF_8);
            if (ip != null) {
                int n = Math.min(address.length, ip.length - 1);
                System.arraycopy(address, 0, ip, 0, n);
                ip[n] = 0;
            }
            if (port != null && port.length > 0) {
                port[0] = s.getPort();
            }
            long h = NEXT_HANDLE.getAndIncrement();
            HANDLES.put(h, accepted);
            return h;
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean hasPeers() {
        return !NativeCertStore.peersEmpty();
    }

    public static int connect(long handle, String ip, int port) {
        Conn c = HANDLES.get(handle);
        if (c == null) {
            return -1;
        }
        try {
            Socket s;
            if (c.tls()) {
                s = context(c).getSocketFactory().createSocket();
            } else {
                s = new Socket();
            }
            s.connect(new InetSocketAddress(ip, port), c.connTimeout > 0 ? c.connTimeout : 10000);
            if (s instanceof SSLSocket) {
                SSLSocket ssl = (SSLSocket) s;
                ssl.startHandshake();
                String expected = NativeCertStore.getPeerFp(c.deviceId);
                String serverFp = peerFp(ssl);
                if (expected != null && !expected.isEmpty() && !expected.equalsIgnoreCase(serverFp)) {
                    s.close();
                    NativeCertStore.certCheckFailed(c.deviceId);
                    return -1;
                }
            }
            c.attach(s);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Up to length bytes read (blocking); 0 at the end of the stream, -1 on error. */
    public static int read(long handle, byte[] buf, int offset, int length) {
        Conn c = HANDLES.get(handle);
        if (c == null || c.in == null) {
            return -1;
        }
        synchronized (STALLED) {
            while (c.deviceId != null && STALLED.contains(c.deviceId)) {
                try {
                    STALLED.wait();
                } catch (InterruptedException e) {
                    return -1;
                }
            }
        }
        try {
            int n = c.in.read(buf, offset, length);
            return n < 0 ? 0 : n;
        } catch (IOException e) {
            return -1;
        }
    }

    public static int write(long handle, byte[] buf, int offset, int length) {
        Conn c = HANDLES.get(handle);
        if (c == null || c.out == null) {
            return -1;
        }
        try {
            c.out.write(buf, offset, length);
            c.out.flush();
            return length;
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * Waits up to timeout ms for data. Returns 1 with POLLIN in revents[0] when a read will not block (data or the
     * end of the stream), 0 on timeout, -1 on error.
     */
    public static int poll(long handle, int events, int timeout, short[] revents) {
        Conn c = HANDLES.get(handle);
        revents[0] = 0;
        if (c == null || c.in == null) {
            return -1;
        }
        synchronized (c) {
            try {
                if (c.in.available() > 0) {
                    revents[0] = (short) (events & POLLIN);
                    return 1;
                }
                c.socket.setSoTimeout(Math.max(1, timeout));
                int b = c.in.read();
                if (b >= 0) {
                    c.in.unread(b);
                }
                revents[0] = (short) (events & POLLIN);
                return 1;
            } catch (SocketTimeoutException e) {
                return 0;
            } catch (IOException e) {
                return -1;
            } finally {
                try {
                    if (c.socket != null && !c.socket.isClosed()) {
                        c.socket.setSoTimeout(0);
                    }
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static int close(long handle) {
        Conn c = HANDLES.remove(handle);
        if (c == null) {
            return -1;
        }
        try {
            if (c.socket != null) {
                c.socket.close();
            }
            if (c.server != null) {
                c.server.close();
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    private static String peerFp(SSLSocket socket) {
        try {
            Certificate[] chain = socket.getSession().getPeerCertificates();
            return chain.length == 0 ? null : NativeCertStore.fingerprint((X509Certificate) chain[0]);
        } catch (Exception e) {
            return null;
        }
    }

    /** TLS context with the options' certificate and key; peers are checked by fingerprint after the handshake. */
    private static SSLContext context(Conn c) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        char[] password = "nfs".toCharArray();
        if (c.cert != null && !c.cert.isEmpty() && c.privateKey != null && !c.privateKey.isEmpty()) {
            keyStore.setKeyEntry("nfs", parseKey(c.privateKey), password, new Certificate[]{parseCert(c.cert)});
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), new TrustManager[]{new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        return context;
    }

    private static X509Certificate parseCert(String pem) throws Exception {
        try (PEMParser parser = new PEMParser(new StringReader(pem))) {
            return new JcaX509CertificateConverter().getCertificate((X509CertificateHolder) parser.readObject());
        }
    }

    private static PrivateKey parseKey(String pem) throws Exception {
        try (PEMParser parser = new PEMParser(new StringReader(pem))) {
            Object o = parser.readObject();
            JcaPEMKeyConverter converter = new JcaPEMKeyConverter();
            if (o instanceof PEMKeyPair) {
                return converter.getKeyPair((PEMKeyPair) o).getPrivate();
            }
            return converter.getPrivateKey((PrivateKeyInfo) o);
        }
    }
}
