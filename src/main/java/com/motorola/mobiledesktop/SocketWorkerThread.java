/*
 * Serves one accepted client socket as a minimal SOCKS5 session bridged onto a UsbChannel. run
 * reads the greeting and answers with no-authentication, then reads the connect request for host
 * and port and replies with the server's own port. Next it opens a USB channel for that port,
 * joins the server's per-port worker list, and pumps socket bytes into the channel until end of
 * stream, a stop flag, or an error. Data going the other way goes through the SocketDataForwarder
 * installed on the channel. On exit the channel is told to finish and the socket is closed.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SocketWorkerThread extends Thread {

    // SOCKS5 connect reply; bytes 8 and 9 receive the bound port
    public final byte[] connectReply;
    // SOCKS5 method selection reply: version 5, no authentication
    public final byte[] handshake;
    public final InputStream input;
    public final int remotePort;
    public final ProxyServer server;
    public UsbChannel session;
    public final Socket socket;
    /**
     * Checked together with the server's running flag before each read. The pump loop stops when
     * either flag is false.
     */
    public final AtomicBoolean running = new AtomicBoolean(true);
    /**
     * Shared by the greeting, the connect request and data forwarding, so each read moves at most
     * 16360 bytes.
     */
    public final byte[] buffer = new byte[16360];
    public final OutputStream output;
    /**
     * Log tag. Once the request is parsed, the client and target ports are appended, for example
     * nq8-worker-51234-443.
     */
    public String workerName = "nq8".concat("-worker-");

    public SocketWorkerThread(ProxyServer proxyServer, Socket socket) throws IOException {
        this.server = proxyServer;
        this.socket = socket;
        byte[] greeting = {5, 0};
        this.handshake = greeting;
        this.input = socket.getInputStream();
        this.output = socket.getOutputStream();
        // The client's port. It goes into the worker name and is passed as the first argument to
        // createChannel.
        this.remotePort = ((InetSocketAddress) socket.getRemoteSocketAddress()).getPort();
        byte[] reply = {5, 0, 0, 1, 0, 0, 0, 0, 0, 0};
        this.connectReply = reply;
    }

    @Override
    public final void run() {
        int port = -1;
        try {
            AssistLog.logInfo("nq8", "worker start");
            // The greeting's bytes are only passed to ActivityHelper.toHex. The offered methods
            // are not inspected before the fixed {5, 0} answer.
            ActivityHelper.toHex(0, this.input.read(this.buffer), this.buffer);
            this.output.write(this.handshake);
            this.output.flush();
            byte[] greeting = this.handshake;
            ActivityHelper.toHex(0, greeting.length, greeting);
            int readHandshake = this.input.read(this.buffer);
            ActivityHelper.toHex(0, readHandshake, this.buffer);
            String host = ProxyServer.parseHost(this.server, this.buffer);

            byte[] request = this.buffer;
            // The requested port is in the last two bytes of the connect request
            int low = request[readHandshake - 1] & 255;
            // A single read is taken as the whole request, and its last two bytes are the port,
            // high byte first. For example, ending bytes 0x01 0xBB give 443. A read shorter than
            // two bytes indexes out of range, and the catch logs the error.
            port = ((request[readHandshake - 2] & 255) << 8) + low;

            AssistLog.logInfo("nq8", "host: " + host + ", port: " + port);
            byte[] reply = this.connectReply;
            int localPort = this.server.port;
            // Bytes 8 and 9 take the server's port, high byte then low. For example, 1080 (0x0438)
            // becomes 0x04, 0x38.
            reply[8] = (byte) ((65280 & localPort) >> 8);
            reply[9] = (byte) (localPort & 255);
            this.output.write(reply);
            this.output.flush();
            // A parsed port of 0 skips channel setup and ends the worker right after the reply.
            // The socket is still closed, and no finish is sent because session stays null.
            if (port > 0) {
                this.workerName = this.workerName + this.remotePort + "-" + port;
                UsbChannel createChannel = UsbChannelManager.getInstance().createChannel(this.remotePort, port, 0);
                this.session = createChannel;
                createChannel.stateListener = new ChannelStateCallback(this, 1);
                // Creation of the per-port worker list and the add both happen under the map's
                // lock; workers for the same port share one list.
                HashMap hashMap = this.server.workers;
                synchronized (hashMap) {
                    List list = (List) this.server.workers.get(port);
                    if (list == null) {
                        list = new ArrayList<>();
                        this.server.workers.put(port, list);
                    }
                    list.add(this);
                }
                this.session.strategyListener = new SocketDataForwarder(this);
                while (this.server.running.get() && this.running.get()) {
                    try {
                        // A read timeout is swallowed, so the loop rechecks both flags. A return
                        // of -1 ends the session, and a zero-length read is not forwarded.
                        int count = this.input.read(this.buffer);
                        if (count < 0) {
                            break;
                        }
                        if (count > 0) {
                            this.session.write(this.buffer, count);
                        }
                    } catch (SocketTimeoutException timeout) {
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            AssistLog.logInfo(this.workerName, "e=" + exception);
        } finally {
            AssistLog.logInfo(this.workerName, "worker end");
            // port is still -1 only if the request was never parsed. sendFinish also needs a
            // session, which exists only after createChannel.
            if (port != -1) {
                UsbChannel usbChannel = this.session;
                if (usbChannel != null) {
                    usbChannel.sendFinish();
                }
            }
            // The socket is closed on every exit path, and a failure to close is only logged.
            try {
                this.socket.close();
            } catch (IOException closeError) {
                AssistLog.logInfo(this.workerName, "close socket error: " + closeError);
            }
        }
    }
}
