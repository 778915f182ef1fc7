package com.motorola.mobiledesktop;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Local SOCKS5 proxy ("nq8") whose connections are tunnelled over USB channels. It listens on a
 * loopback port chosen by the system; an accept thread hands each client to a worker (kind 0:
 * SocketWorkerThread, kind 1: Socks5ClientThread), and the workers register themselves in
 * workers under the destination port they relay. Clearing running stops the accept loop and
 * every worker.
 */
public final class ProxyServer {
    public final int kind;
    public final AtomicBoolean running = new AtomicBoolean(true);
    /** Destination port to the list of workers relaying it. */
    public final HashMap workers = new HashMap();
    public ServerSocket serverSocket;
    /** The loopback port clients connect to, or -1 when the socket could not be opened. */
    public int port = -1;

    public ProxyServer(int kind) {
        this.kind = kind;
        try {
            this.serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            this.port = this.serverSocket.getLocalPort();
        } catch (IOException e) {
            MotoDesktopLog.warnWithThrowable("nq8", "failed to open proxy socket", e);
            this.running.set(false);
            return;
        }
        MotoDesktopLog.debug("nq8", "proxy listening on port: " + this.port);
        // Accept loops: case 9 starts SocketWorkerThreads, case 10 Socks5ClientThreads.
        Thread acceptThread = new Thread(new TaskDispatcher3(this, kind == 0 ? 9 : 10), "nq8-accept");
        acceptThread.start();
    }

    /**
     * The destination host of a SOCKS5 connect request held in buffer (version, command,
     * reserved, address type, address): an IPv4 or IPv6 address or a domain name.
     */
    public static String parseHost(ProxyServer server, byte[] buffer) {
        int type = buffer[3] & 0xFF;
        switch (type) {
            case 1:
                return (buffer[4] & 0xFF) + "." + (buffer[5] & 0xFF) + "." + (buffer[6] & 0xFF) + "." + (buffer[7] & 0xFF);
            case 3: {
                int length = buffer[4] & 0xFF;
                return new String(buffer, 5, length);
            }
            case 4: {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 16; i += 2) {
                    if (i > 0) {
                        sb.append(':');
                    }
                    sb.append(Integer.toHexString(((buffer[4 + i] & 0xFF) << 8) | (buffer[5 + i] & 0xFF)));
                }
                return sb.toString();
            }
            default:
                MotoDesktopLog.warn("nq8", "unknown address type: " + type);
                return null;
        }
    }
}
