package com.motorola.mobiledesktop.connectivity.ws;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

import java.util.List;

import okhttp3.WebSocket;

/**
 * One open web socket of R4WsClient to the PC over one network: the network type it runs on, the
 * phone's and the PC's addresses, and the socket (set to null once closed). Messages go out as
 * the JSON form of a WsData.
 */
public final class WsConnection {
    public final int networkType;
    public final String phoneIp;
    public final String pcIp;
    public final List<String> pcIpList;
    public WebSocket webSocket;

    public WsConnection(int networkType, String phoneIp, String pcIp, List<String> pcIpList, WebSocket webSocket) {
        this.networkType = networkType;
        this.phoneIp = phoneIp;
        this.pcIp = pcIp;
        this.pcIpList = pcIpList;
        this.webSocket = webSocket;
    }

    /** Sends the message as JSON; false when the socket is gone or refuses the message. */
    public final synchronized boolean send(WsData wsData) {
        WebSocket socket = this.webSocket;
        if (socket == null) {
            return false;
        }
        return socket.send(new Gson().toJson(wsData));
    }

    @Override
    public final String toString() {
        return "WsConnection{networkType=" + networkType + ", phoneIp=" + phoneIp + ", pcIp=" + pcIp
                + ", pcIpList=" + pcIpList + "}";
    }
}
