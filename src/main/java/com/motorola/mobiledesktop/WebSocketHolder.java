package com.motorola.mobiledesktop;

import android.content.Context;

import java.util.ArrayList;

/**
 * One holder class serves several owners, chosen by kind. As a client web-socket holder (the mDNS
 * registry's and each USB discovery manager's) it keeps the open socket, the peer it reaches
 * (deviceId, the host address), the connecting/requesting flags, and the owner and listeners its
 * callbacks report to. As a files-send request it keeps the URIs, folder name and options; as a
 * boolean setting it keeps value and its listener.
 */
public final class WebSocketHolder {
    public final int kind;
    public final Object context;
    public Object webSocket;
    public boolean connecting;
    public boolean requesting;
    public Object deviceId;
    public Object sessionId;
    public Object discoveryManager;
    public Object callback;
    public Object messageListener;
    public Object listener;
    public boolean value;
    public Object uris = new ArrayList();
    public Object folderName;
    public boolean stripLocation;

    public WebSocketHolder(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    /** True when a socket is open to the given host. */
    public final boolean isConnected(String host) {
        return this.webSocket != null && host != null && host.equals(this.deviceId);
    }

    /** Closes the open socket, if any, and forgets it. */
    public final void disconnect() {
        Object socket = this.webSocket;
        MotoDesktopLog.debug("MdnsWsGattManager", "disconnect " + this.deviceId);
        if (socket instanceof okhttp3.WebSocket) {
            ((okhttp3.WebSocket) socket).close(1000, "disconnect");
        }
        this.webSocket = null;
        this.deviceId = null;
        this.connecting = false;
        this.requesting = false;
    }

    /**
     * True for paths that must not be sent: ones climbing out with "..", and the private data,
     * process and system trees.
     */
    public static boolean isSuspiciousPath(String path) {
        if (path == null) {
            return false;
        }
        if (path.contains("/../") || path.startsWith("../") || path.endsWith("/..") || path.equals("..")) {
            return true;
        }
        return path.startsWith("/data/data/") || path.startsWith("/data/user/") || path.startsWith("/proc/")
                || path.startsWith("/sys/");
    }
}
