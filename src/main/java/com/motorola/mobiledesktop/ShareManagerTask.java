package com.motorola.mobiledesktop;

import com.motorola.cn.shareunion.motowebsocket.ClientWebSocketListener;
import com.motorola.cn.shareunion.motowebsocket.WifiLongClientBean;

import okhttp3.Request;
import okhttp3.WebSocket;

/**
 * Work the share-union ShareManager runs on its executor. kind 0 (NetworkInfoListenerStub: this
 * phone joined the peer's Wi-Fi Direct group as a client): the long connection to the group owner
 * is opened - the client state (the mode-10 ShareManager in fourth) records host and port, and its
 * OkHttp client opens the share session's web socket (wss://host:port/websocket, the one path
 * HttpRequestHandler serves) with its ClientWebSocketListener; the socket is kept on the bean.
 * The int the caller passes is taken as the owner's server port (reading).
 */
public final class ShareManagerTask implements Runnable {
    public final ShareManager manager;
    public final String host;
    public final int port;
    public final int kind;

    public ShareManagerTask(ShareManager manager, String host, int port, int kind) {
        this.manager = manager;
        this.host = host;
        this.port = port;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ShareManager client = (ShareManager) this.manager.fourth;
                WifiLongClientBean clientBean = (WifiLongClientBean) client.second;
                clientBean.setHostName(this.host);
                clientBean.setLocalPort(this.port);
                String url = "wss://" + this.host + ":" + this.port + "/websocket";
                TraceLog.info("ShareMainService", "connect websocket " + url);
                Request request = new Request.Builder().url(url).build();
                WebSocket webSocket = clientBean.getWsClientOkHttp().newWebSocket(request, (ClientWebSocketListener) client.fourth);
                clientBean.setClientSocket(webSocket);
                return;
            }
            default:
                return;
        }
    }
}
