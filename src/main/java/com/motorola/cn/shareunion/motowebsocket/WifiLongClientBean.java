/*
 * Holds one outgoing OkHttp WebSocket connection: the socket, the client, the peer host name, the
 * local port and IP, a connected flag and a single-thread executor. initStartConnectOther only
 * records the three addressing values and opens nothing. cancelConnect tears down the socket and
 * the client's dispatcher.
 */
package com.motorola.cn.shareunion.motowebsocket;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

import java.io.Serializable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class WifiLongClientBean implements Serializable {
    private WebSocket clientSocket;
    private OkHttpClient wsClientOkHttp;
    private String hostName;
    private int localPort;
    private String localIp;
    /**
     * A plain field changed only through its setter; nothing in this class updates it on connect
     * or cancel.
     */
    private boolean curConnected;
    /**
     * Runs submitted tasks one at a time, in submission order, on a single thread.
     */
    private final Executor surfaceCoverExecutor = Executors.newSingleThreadExecutor();
    private ConnectService connectService;

    /**
     * The null checks let this run before a socket or client has been set.
     */
    public void cancelConnect() {
        if (getClientSocket() != null) {
            // cancel discards any queued messages and closes the socket at once, without a close
            // handshake.
            getClientSocket().cancel();
        }
        if (getWsClientOkHttp() != null) {
            // After shutdown the client's dispatcher rejects new calls, so a new OkHttpClient must
            // be set before reconnecting.
            getWsClientOkHttp().dispatcher().executorService().shutdown();
        }
    }

    public WebSocket getClientSocket() {
        return this.clientSocket;
    }

    public ConnectService getConnectService() {
        return this.connectService;
    }

    public String getHostName() {
        return this.hostName;
    }

    public String getLocalIp() {
        return this.localIp;
    }

    public int getLocalPort() {
        return this.localPort;
    }

    public Executor getSurfaceCoverExecutor() {
        return this.surfaceCoverExecutor;
    }

    public OkHttpClient getWsClientOkHttp() {
        return this.wsClientOkHttp;
    }

    public void initStartConnectOther(String hostName, int localPort, String localIp) {
        setHostName(hostName);
        setLocalPort(localPort);
        setLocalIp(localIp);
    }

    public boolean isCurConnected() {
        return this.curConnected;
    }

    public void setClientSocket(WebSocket clientSocket) {
        this.clientSocket = clientSocket;
    }

    public void setConnectService(ConnectService connectService) {
        this.connectService = connectService;
    }

    public void setCurConnected(boolean curConnected) {
        this.curConnected = curConnected;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public void setLocalPort(int localPort) {
        this.localPort = localPort;
    }

    public void setWsClientOkHttp(OkHttpClient wsClientOkHttp) {
        this.wsClientOkHttp = wsClientOkHttp;
    }
}
