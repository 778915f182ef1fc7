/*
 * Runs a client WebSocket to the PC and passes its lifecycle events to the ClientInfo that owns it
 * and to that client's verifier. On open it works out the phone's per-interface IPv4 addresses,
 * fills in the verified connection's IP fields and queues an R4WsTask. Incoming text frames follow
 * a token-verification state kept in wsClient.limit: in state 2 the first reply is checked for an
 * "OK" token and the state moves to 3, and in state 3 frames go either to a ConnectivityManager2
 * (service 16) or to a TaskDispatcher. Close and error both go through markUnavailable, so only
 * the first of them reaches the verifier's onUnavailable.
 */
package com.motorola.mobiledesktop.connectivity.ws;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.UnusedHolder2;
import com.motorola.mobiledesktop.CfbParameters;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.DesktopEventHandler;
import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.NetUtils;
import com.motorola.mobiledesktop.ObjectHolder;
import com.motorola.mobiledesktop.R4ClientTask;
import com.motorola.mobiledesktop.R4Network;
import com.motorola.mobiledesktop.R4WsClient;
import com.motorola.mobiledesktop.R4WsTask;
import com.motorola.mobiledesktop.RemoteConnectionManager;
import com.motorola.mobiledesktop.TaskDispatcher;
import com.motorola.mobiledesktop.TaskRunnable7;
import com.motorola.mobiledesktop.ClientInfo;
import com.motorola.mobiledesktop.WebSocketHub;
import com.motorola.mobiledesktop.connectivity.bean.R4Data;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

import javax.net.SocketFactory;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class R4WebSocket extends WebSocketClient {
    /**
     * ClientInfo shared with the rest of the connection code; onOpen stores this socket in it, and
     * its limit field serves as the verification state that onMessage reads and advances.
     */
    public final ClientInfo wsClient;
    /**
     * Set by markUnavailable on the first close or error. It is public, so other code can read it
     * or reset it.
     */
    public boolean notifyUnavailable;

    /**
     * A null serverUri is rejected at once. Connects time out after 5000 ms. The socket, TLS,
     * handshake, read and write threads are Java-WebSocket's WebSocketClient's.
     */
    public R4WebSocket(ClientInfo wsClient, URI serverUri, Draft draft) {
        super(serverUri, draft, null, 5000);
        this.notifyUnavailable = false;
        this.wsClient = wsClient;
    }

    @Override
    public final void onWebsocketPing(WebSocket conn, Framedata f) {
        // The library's default handler answers the ping with a pong, so super must stay called.
        super.onWebsocketPing(conn, f);
        MotoDesktopLog.debug("R4WebSocket", "onWebsocketPing");
    }

    @Override
    public final void onWebsocketPong(WebSocket conn, Framedata f) {
        // Pongs are only logged.
        MotoDesktopLog.debug("R4WebSocket", "onWebsocketPong");
    }

    @Override
    public final void onOpen(ServerHandshake handshake) {
        ServerHandshake handshakeData = handshake;
        ClientInfo wsConnection = wsClient;
        // The socket is stored on the ClientInfo before the verifier check, so it is recorded even
        // when no verifier exists.
        wsConnection.webSocket = this;
        CfbParameters wsClient = wsConnection.verifier;
        // With no verifier, opening only records the socket: no address work is done and no task
        // is queued.
        if (wsClient != null) {
            String localAddr = "";
            String remoteAddr = "";
            // If the lookup fails or there is no connection, both addresses stay empty strings;
            // these empty values then appear in the log and in the token.
            if (getConnection() != null) {
                try {
                    localAddr = getLocalSocketAddress().getAddress().getHostAddress();
                    remoteAddr = getRemoteSocketAddress().getAddress().getHostAddress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String ip = wsClient.pcIp;
            StringBuilder curDeviceIps = new StringBuilder("onOpen handshakedata:");
            curDeviceIps.append(handshakeData);
            curDeviceIps.append(", pcIp:").append(ip);
            curDeviceIps.append(", getRemoteSocketAddress:").append(remoteAddr);
            curDeviceIps.append(", getLocalSocketAddress:").append(localAddr);
            MotoDesktopLog.info("R4WsClient", curDeviceIps.toString());

            R4Network rn = wsClient.network;
            List<String> emptyList = new ArrayList<>();

            // A network without a map gets an empty one, so the local-address fallback below fills
            // it and buildIpList has a map to read.
            LinkedHashMap<String, String> ipMap = rn.phoneIpMap == null ? new LinkedHashMap<String, String>()
                    : (LinkedHashMap<String, String>) rn.phoneIpMap;
            R4WsClient networkClient = (R4WsClient) wsClient.client;
            // Entries with an empty IP are filled from the interface's current IPv4 address.
            // Interfaces that still have none are collected and removed after the loop, because
            // removing keys while iterating keySet would throw ConcurrentModificationException.
            // For example, {"wlan0":"", "p2p0":""} with only wlan0 up becomes {"wlan0": its IPv4}.
            for (String iface : ipMap.keySet()) {
                if (!TextUtils.isEmpty(iface) && TextUtils.isEmpty(ipMap.get(iface))) {
                    String ipV4 = NetUtils.getIpv4AddressByInterface(iface);
                    if (!TextUtils.isEmpty(ipV4)) {
                        ipMap.put(iface, ipV4);
                        // For network type 3, each resolved address is also passed to
                        // setLocalWifiDirectIp.
                        if (rn.type == 3) {
                            networkClient.networkManager.setLocalWifiDirectIp(ipV4);
                        }
                    } else {
                        emptyList.add(iface);
                    }
                }
            }
            MotoDesktopLog.info("R4WsClient", "onOpen emptyList:" + emptyList);
            for (String name : emptyList) {
                ipMap.remove(name);
            }
            // If no interface resolved, the map falls back to the socket's own local address,
            // keyed by the interface that owns it, so the map handed on always holds at least one
            // entry.
            if (ipMap.isEmpty()) {
                InetSocketAddress socketAddress = getLocalSocketAddress();
                String localPhoneIp = socketAddress.getAddress().getHostAddress();
                String name = NetUtils.getInterfaceNameByHost(localPhoneIp);
                LogUtil.logKeyValues("onOpen get iface by ip, phoneIp:", localPhoneIp, ", iface:", name, "R4WsClient");
                ipMap.put(name, localPhoneIp);
                if (rn.type == 3) {
                    networkClient.networkManager.setLocalWifiDirectIp(localPhoneIp);
                }
            }
            // These fields are set on the verifier's connection, not on this socket's wsClient.
            ClientInfo verifiedConnection = wsClient.connection;
            verifiedConnection.phoneIpMap = ipMap;
            verifiedConnection.buildIpList();
            verifiedConnection.pcIp = ip;
            verifiedConnection.connectedPcIp = ip;
            verifiedConnection.pcIpList = rn.pcIpList;
            // The token is the phone's local socket address, or empty if that lookup failed above.
            verifiedConnection.token = localAddr;

            // Queued last so that the task sees the fully populated connection.
            networkClient.execute(new R4WsTask(networkClient, verifiedConnection, 1));
        }
    }

    @Override
    public final void onMessage(String message) {
        // Frames are handled only in states 2 and 3; frames in any other state are logged here and
        // then dropped.
        DebugLog.appendAndLog(new StringBuilder("onMessage mTokenVerifyStatus:"), wsClient.limit, "R4WebSocket");
        if (wsClient.limit == 2) {
            // The state moves to 3 and the "receive_timeout" callbacks are cancelled before the
            // frame is parsed. So any first frame ends the wait, even one that fails verification.
            wsClient.limit = 3;
            wsClient.semaphore.handler.removeCallbacksAndMessages("receive_timeout");

            // The JSON is parsed twice: first as raw WsData to read the service id, then with the
            // generic type token so that getData returns an R4Data. Only service 0 with cmd 0 and
            // token "OK" counts as verified; any other frame is dropped.
            if (new Gson().fromJson(message, WsData.class).getServiceId() == 0) {
                WsData<R4Data> data = new Gson().fromJson(message, new R4WebSocketTypeToken().getType());
                R4Data r4Data = data.getData();
                if (r4Data.getCmd() == 0 && "OK".equals(r4Data.getToken())) {
                    CfbParameters cfbParameters = wsClient.verifier;
                    if (cfbParameters != null) {
                        LogFormatter2.logConcat("onVerified message:", message, "R4WsClient");
                        R4WsClient r4WsClient = (R4WsClient) cfbParameters.client;
                        r4WsClient.execute(new TaskRunnable7(r4WsClient, message, cfbParameters.connection, r4Data, 9));
                    }
                }
            }
        } else if (wsClient.limit == 3) {
            CfbParameters wsClientStatus = wsClient.verifier;
            if (wsClientStatus != null) {
                R4WsClient verifierWsClient = (R4WsClient) wsClientStatus.client;
                // While the client status is 1, a frame from a sender other than 1 with service id
                // 16 is routed through the wsFailureListener chain. Every other frame falls
                // through to the TaskDispatcher below.
                if (verifierWsClient.status == 1) {
                    WsData wsData = DebugLog.fromJson(message, WsData.class);
                    MotoDesktopLog.debug("R4WsClient", "onMessage available msg:" + wsData);
                    if (wsData.getSenderId() != 1) {
                        if (wsData.getServiceId() == 16) {
                            R4WsClient r4WsClient = (R4WsClient) wsClientStatus.client;
                            UnusedHolder2 bleConnectionRegistry = r4WsClient.wsFailureListener;
                            if (bleConnectionRegistry != null) {
                                String deviceId = r4WsClient.deviceId;
                                RemoteConnectionManager connectHandler = bleConnectionRegistry.target;
                                DesktopEventHandler eventManager = (DesktopEventHandler) connectHandler.callback;
                                if (eventManager != null) {
                                    ObjectHolder bleServer = ((WebSocketHub) eventManager.state).listener;
                                    if (bleServer != null) {
                                        ConnectivityManager2 btManager = (ConnectivityManager2) bleServer.value;
                                        // If there is no cached client, or it is a different
                                        // device, or it is disconnected, an R4ClientTask is posted
                                        // to the handler. Otherwise the frame goes straight to the
                                        // cached client, tagged with service id 16.
                                        if (btManager.cachedClient == null
                                                || !btManager.deviceHelper.isSameDevice(btManager.cachedClient.deviceId, deviceId)
                                                || !btManager.cachedClient.isConnected()) {
                                            btManager.executeHandler.post(new R4ClientTask(btManager, deviceId, message, 2));
                                        } else {
                                            RemoteClient remoteDevice = btManager.cachedClient.toRemoteClient();
                                            remoteDevice.setServiceId(16);
                                            btManager.sendSimple(remoteDevice, message);
                                        }
                                    }
                                }
                                // Once wsFailureListener is non-null, the frame never reaches the
                                // TaskDispatcher. This holds even when a later link in the chain
                                // is null and nothing is sent.
                                return;
                            }
                        }
                    }
                } else {
                    MotoDesktopLog.debug("R4WsClient", "onMessage status:" + ((R4WsClient) wsClientStatus.client).status + ", msg:" + message);
                }
                // Every other frame in state 3 is queued to the client as a TaskDispatcher,
                // including frames logged above because the status is not 1.
                R4WsClient r4WsClient = (R4WsClient) wsClientStatus.client;
                r4WsClient.execute(new TaskDispatcher(r4WsClient, message, 6));
            }
        }
    }

    /**
     * Binary frames are ignored.
     */
    @Override
    public final void onMessage(ByteBuffer blob) {
    }

    @Override
    public final void onClose(int code, String reason, boolean remote) {
        StringBuilder log = new StringBuilder("onClose code:");
        log.append(code).append(", reason:").append(reason).append(" remote:").append(remote)
                .append(", notifyUnavailable:").append(notifyUnavailable);
        MotoDesktopLog.warnNoDetail("R4WebSocket", log.toString());

        // Only the first close or error, as decided by markUnavailable, notifies the verifier.
        if (markUnavailable()) {
            CfbParameters wsClient = this.wsClient.verifier;
            if (wsClient != null) {
                wsClient.onUnavailable();
            }
        }
    }

    @Override
    public final void onClosing(int code, String reason, boolean remote) {
    }

    @Override
    public final void onError(Exception ex) {
        this.reportError(ex);
    }

    /**
     * Public, so error paths outside the library callback can report through the same once-only
     * notification.
     */
    public final void reportError(Exception ex) {
        MotoDesktopLog.errorWithThrowable("R4WebSocket", "onError notifyUnavailable:" + this.notifyUnavailable, ex);
        if(markUnavailable()){
            CfbParameters wsClient = this.wsClient.verifier;
            if (wsClient != null) {
                wsClient.onUnavailable();
            }
        }
    }

    /**
     * Synchronized so that close and error callbacks arriving on different threads cannot both see
     * the flag as false.
     */
    private synchronized boolean markUnavailable() {
        if (notifyUnavailable) {
            return false;
        }
        notifyUnavailable = true;
        return true;
    }

}
