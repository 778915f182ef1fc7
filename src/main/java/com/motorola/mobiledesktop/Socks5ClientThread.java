/*
 * Serves one accepted client socket on its own thread. It first runs a two-step handshake: it
 * answers the greeting and reads the destination port from the request. It then opens a
 * UsbChannel2 keyed by the client's port and that destination port. The thread adds itself to the
 * server's worker list for that destination port. Client bytes are then pushed into the channel
 * until either running flag clears or the client closes. The channel is reset and the socket
 * closed however the loop ends.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class Socks5ClientThread extends Thread {
    public final ProxyServer server;
    public final Socket socket;
    public final InputStream input;
    public final OutputStream output;
    public final int remotePort;
    /**
     * The client and destination ports are appended once the destination port is known, and this
     * name then labels the remaining log lines.
     */
    public String threadName = "nq8".concat("-worker-");
    public final AtomicBoolean running = new AtomicBoolean(true);
    /**
     * This single buffer is reused for every read. Its contents are valid only up to the count
     * returned by the latest read.
     */
    public final byte[] buffer = new byte[16360];
    public final byte[] noAuthReply = {0x05, 0x00};
    /**
     * Bytes 8 and 9 are overwritten with the server's port before each reply is sent.
     */
    public final byte[] connectReply = {0x05, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    public UsbChannel2 tunnel;

    public Socks5ClientThread(ProxyServer server, Socket socket) throws IOException {
        this.server = server;
        this.socket = socket;
        this.input = socket.getInputStream();
        this.output = socket.getOutputStream();
        // The client's own port is used both to create the channel and in the thread name.
        this.remotePort = ((InetSocketAddress) socket.getRemoteSocketAddress()).getPort();
    }

    @Override
    public void run() {
        // -1 marks that no request was parsed, and the finally block checks for it before
        // resetting the channel.
        int port = -1;
        try {
            MotoDesktopLog.debug("nq8", "worker start");

            // handshake step 1
            int read = input.read(buffer);
            // A read of 0 or -1 here means no greeting arrived, so the worker stops.
            if (read <= 0) {
                throw new IOException("incomplete greeting: " + read);
            }
            ActivityHelper.toHex(0, read, buffer);
            output.write(noAuthReply);
            output.flush();

            // handshake step 2
            byte[] reply = noAuthReply;
            ActivityHelper.toHex(0, reply.length, reply);
            read = input.read(buffer);
            // At least two bytes are needed because the port is read from the last two.
            if (read < 2) {
                throw new IOException("incomplete request: " + read);
            }
            ActivityHelper.toHex(0, read, buffer);
            String host = ProxyServer.parseHost(server, buffer);
            // destination port is in the last two bytes of the request, big-endian
            port = ((buffer[read - 2] & 0xFF) << 8) + (buffer[read - 1] & 0xFF);
            MotoDesktopLog.debug("nq8", "host: " + host + ", port: " + port);
            // For example, a server port of 1080 (0x0438) writes 0x04 and 0x38.
            connectReply[8] = (byte) ((server.port & 0xFF00) >> 8);
            connectReply[9] = (byte) ((server.port & 0xFF) >> 0);
            output.write(connectReply);
            output.flush();

            // A destination port of 0 gets the reply, but no channel is opened and the worker
            // ends.
            if (port > 0) {
                // open tunnel with the port
                threadName += remotePort + "-" + port;
                tunnel = UsbChannelManager2.getInstance().createChannel(remotePort, port, 0);
                tunnel.stateListener = new TunnelCallback(this, 1);

                // register client thread; the map and its lists are only touched under the map's
                // lock (RdpNetworkManager.stopProxy takes it too)
                synchronized (server.workers) {
                    List<Socks5ClientThread> registeredServer = (List<Socks5ClientThread>) server.workers.get(port);
                    if (registeredServer == null) {
                        registeredServer = new ArrayList<>();
                        server.workers.put(port, registeredServer);
                    }
                    registeredServer.add(this);
                }

                // create forwarder
                tunnel.encoder = new UsbToLocalWriter(this);

                // forward data from this worker to tunnel
                while (server.running.get() && running.get()) {
                    // A read timeout is swallowed so the loop checks the running flags again
                    // instead of ending the worker.
                    try {
                        read = input.read(buffer);
                        // Only the bytes actually read are queued, and a zero-length read is
                        // ignored.
                        if (read > 0) {
                            tunnel.enqueueWrite(buffer, read);
                        } else if (read < 0) {
                            // -1 means the client closed its side, which ends forwarding.
                            break;
                        }
                    } catch (SocketTimeoutException ignored) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MotoDesktopLog.debug(threadName, "e=" + e);
        } finally {
            MotoDesktopLog.debug(threadName, "worker end");
            // The channel is reset only if a request was parsed and the channel was created. The
            // socket is closed in every case.
            if (port != -1 && tunnel != null) {
                tunnel.sendCloseAndReset();
            }

            try {
                socket.close();
            } catch (IOException e) {
                MotoDesktopLog.debug(threadName, "close socket error: " + e);
            }
        }
    }
}
