/*
 * Holds a client web socket and the URL it belongs to. closeWs cancels and forgets the socket, and
 * isConnectedTo reports a link to an address only when the stored URL is non-empty, equals it
 * exactly and a socket is present.
 */
package com.motorola.mobiledesktop.mdns;

import android.text.TextUtils;

import okhttp3.WebSocket;

import com.motorola.mobiledesktop.MotoDesktopLog;

public final class WsGattClientManager {
    public WsGattMsgListener listener;
    public boolean connecting = false;
    public String url;
    public WebSocket webSocket;

    public WsGattClientManager() {
    }

    public final void closeWs() {
        MotoDesktopLog.debug("MdnsWsGattManager", "closeWs");
        if (this.webSocket != null) {
            this.webSocket.cancel();
            this.webSocket = null;
        }

    }

    public final boolean isConnectedTo(String address) {
        boolean connected;
        if (!TextUtils.isEmpty(this.url) && this.url.equals(address) && this.webSocket != null) {
            connected = true;
        } else {
            connected = false;
        }

        return connected;
    }

    /**
     * Socket events identified by URL rather than by device.
     */
    public interface WsGattClientListener {
        void onFailure(String url, int errorCode, String error);

        void onOpen(String url);
    }
}
