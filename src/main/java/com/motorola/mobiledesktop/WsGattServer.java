/*
 * WebSocket server that accepts clients only on the path "/readyfor/mdns" and forwards their text
 * and binary messages to every KeyValueWriter in the manager's connections, keyed by the sender's
 * host name. Open sockets are kept in the manager's sockets map by host, so a newer connection
 * from the same host replaces the older entry. Close and error events remove an entry only when
 * the map still holds that exact socket. A null socket in onError stands for a server-level
 * failure and goes to handleBindError.
 */
package com.motorola.mobiledesktop;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.Iterator;

public final class WsGattServer extends WebSocketServer {
    public final WsGattServerManager server;

    public WsGattServer(WsGattServerManager wsGattServerManager, InetSocketAddress inetSocketAddress) {
        super(inetSocketAddress);
        this.server = wsGattServerManager;
    }

    /**
     * Returns "" for a null socket or one without a remote address, so callers test with isEmpty
     * instead of null.
     */
    public static String hostOf(WebSocket kx) {
        return (kx == null || kx.getRemoteSocketAddress() == null) ? "" : kx.getRemoteSocketAddress().getHostName();
    }

    public static String describeHost(WebSocket kx) {
        return "{ip:" + hostOf(kx) + "}";
    }

    @Override
    public final void onOpen(WebSocket ox, ClientHandshake handshake) {
        MotoDesktopLog.info("WsGattServerManager", "onOpen:" + describeHost(ox) + " path:" + ox.getResourceDescriptor());
        if ("/readyfor/mdns".equals(ox.getResourceDescriptor())) {
            this.server.sockets.put(hostOf(ox), ox);
        } else {
            // Any other path is closed at once with the policy-validation close code and reason
            // "403".
            ox.close(CloseFrame.POLICY_VALIDATION, "403");
        }
    }

    @Override
    public final void onClose(WebSocket ox, int i, String str, boolean z) {
        MotoDesktopLog.info("WsGattServerManager", "onClose:" + describeHost(ox));
        // The identity check keeps a stale socket, already replaced by a newer one from the same
        // host, from removing the newer entry.
        if (!TextUtils.isEmpty(hostOf(ox)) && this.server.sockets.get(hostOf(ox)) == ox) {
            this.server.sockets.remove(hostOf(ox));
        }
    }

    @Override
    public final void onMessage(WebSocket ox, String str) {
        MotoDesktopLog.debug("WsGattServerManager", "onMessage:" + str + ",conn:" + describeHost(ox));
        if (!"/readyfor/mdns".equals(ox.getResourceDescriptor())) {
            ox.close(CloseFrame.POLICY_VALIDATION, "403");
            return;
        }
        final WsGattServerManager wsGattServerManager = this.server;
        final String host = hostOf(ox);
        // Iteration holds the connections lock, so writers added or removed under the same lock
        // cannot change the list mid-loop.
        synchronized (wsGattServerManager.connections) {
            Iterator it = wsGattServerManager.connections.iterator();
            while (it.hasNext()) {
                ((KeyValueWriter) it.next()).putString(host, str);
            }
        }
    }

    @Override
    public final void onMessage(WebSocket ox, ByteBuffer byteBuffer) {
        MotoDesktopLog.debug("WsGattServerManager", "onMessage:" + byteBuffer + ",conn:" + describeHost(ox));
        if ("/readyfor/mdns".equals(ox.getResourceDescriptor())) {
            final WsGattServerManager wsGattServerManager = this.server;
            final String host = hostOf(ox);
            synchronized (wsGattServerManager.connections) {
                Iterator it = wsGattServerManager.connections.iterator();
                while (it.hasNext()) {
                    ((KeyValueWriter) it.next()).putBytes(host, byteBuffer.array());
                }
            }
            return;
        }
        ox.close(CloseFrame.POLICY_VALIDATION, "403");
    }

    @Override
    public final void onError(WebSocket kx, Exception exc) {
        MotoDesktopLog.errorWithThrowable("WsGattServerManager", "onError:" + describeHost(kx), exc);
        WsGattServerManager wsGattServerManager = this.server;
        // A socket with an empty host is left alone; only a null socket is treated as a bind
        // failure.
        if (kx != null && !TextUtils.isEmpty(hostOf(kx))) {
            if (wsGattServerManager.sockets.get(hostOf(kx)) == kx) {
                wsGattServerManager.sockets.remove(hostOf(kx));
            }
        } else if (kx == null) {
            wsGattServerManager.handleBindError(exc);
        }
    }

    @Override
    public final void onStart() {
        MotoDesktopLog.info("WsGattServerManager", "onStart");
    }

    public final void stop(String str) throws InterruptedException {
        try {
            // Stops with a zero timeout; a NullPointerException from the library's stop is logged
            // and swallowed so shutdown carries on.
            super.stop(0, str);
        } catch (NullPointerException e) {
            MotoDesktopLog.warnWithThrowable("WsGattServerManager", "NPE in WebSocketServer.stop", e);
        }
    }
}
