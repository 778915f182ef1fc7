/*
 * Handles one text message from an rfa WebSocket, run as a Runnable. If the socket is open, it
 * first hands the message to the hub's MotoConnectivityManager and then parses it as
 * WsData<R4Data>. For a message from sender 1 that carries data and a device id, it records the
 * device id against the socket. It then builds a ClientInfo from the socket's addresses and the
 * announced connection type and service limit. That ClientInfo goes to the webSocketManager, the
 * wsSender executor and the hub listener, in that order. A null or closed socket is only logged.
 */
package com.motorola.mobiledesktop.connectivity.ws;

import com.google.gson.Gson;
import org.java_websocket.WebSocket;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.RemoteTaskRunnable;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.RemoteConnectionManager;
import com.motorola.mobiledesktop.ConfigCallback;
import com.motorola.mobiledesktop.ClientInfo;
import com.motorola.mobiledesktop.WebSocketHub;
import com.motorola.mobiledesktop.connectivity.bean.IpData;
import com.motorola.mobiledesktop.connectivity.bean.R4Data;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class WebSocketConverter implements Runnable {
    /**
     * Its target is cast to WebSocketHub in run, so it must hold one.
     */
    public final ConfigCallback holder;
    public final WebSocket connection;
    public final String message;

    public WebSocketConverter(ConfigCallback holder, WebSocket connection, String message) {
        this.holder = holder;
        this.connection = connection;
        this.message = message;
    }

    @Override
    public final void run() {
        final WebSocketHub hub = (WebSocketHub) holder.target;
        StringBuilder curDeviceIps = new StringBuilder("handleRfaWsAvailable: ");
        ToolHelper.logDebugAppend(curDeviceIps, message, "WebSocketConverter");
        if (connection != null && connection.isOpen()) {
            MotoConnectivityManager rfaConnectivityManager = hub.connectivityManager;
            if (rfaConnectivityManager != null) {
                rfaConnectivityManager.onWsAvailable(connection, message);
            }
            // Gson returns null for an empty message, which the null check below covers.
            WsData wsDataReceived = new Gson().fromJson(message, new WebSocketConverterTypeToken().getType());
            if (wsDataReceived != null
                    && wsDataReceived.getData() != null
                    && wsDataReceived.getDeviceId() != null
                    && wsDataReceived.getSenderId() == 1) {
                R4Data data = (R4Data) wsDataReceived.getData();
                String deviceId = wsDataReceived.getDeviceId();
                ClientInfo wsConnection = null;
                ((ConcurrentHashMap) hub.wsDeviceIds).put(connection, deviceId);
                if (hub.listener != null) {
                    // The socket is checked again because it may have closed since the first
                    // check, and both addresses are read below.
                    if (connection.isOpen()
                            && connection.getLocalSocketAddress() != null
                            && connection.getRemoteSocketAddress() != null) {
                        // connType stays 0 when no IP entries are sent; only the first entry's
                        // connType is used.
                        int connType = 0;
                        List<IpData> list = data.getIps();
                        if (list != null && list.size() > 0) {
                            IpData device = list.get(0);
                            if (device != null) {
                                connType = device.connType;
                            }
                        }
                        HashMap<String, String> phoneInterfaceToIp = new HashMap();
                        String phoneIp = connection.getLocalSocketAddress().getAddress().getHostAddress();
                        // Type 3 keys the phone's address as "p2p0", and any other type keys it as
                        // "wlan0". For example, connType 0 gives {"wlan0": phoneIp}.
                        if (connType == 3) {
                            phoneInterfaceToIp.put("p2p0", phoneIp);
                        } else {
                            phoneInterfaceToIp.put("wlan0", phoneIp);
                        }
                        String pcIp = connection.getRemoteSocketAddress().getAddress().getHostAddress();
                        int localPort = connection.getLocalSocketAddress().getPort();
                        ArrayList<String> otherIps = new ArrayList<>();
                        otherIps.add(pcIp);
                        int limit = data.getLimitService();
                        // A limit of 0 with a device present is replaced by the id of the server
                        // this socket reached, but only when that id is 2 and the device is not
                        // paired. So server 2 with an unpaired device gives 2, and a paired device
                        // or server 1 gives 0.
                        if (limit == 0 && data.getDevice() != null) {
                            MotoConnectivityManager mc = MotoConnectivityManager.getInstance(hub.context);
                            String deviceId1 = data.getDevice().getDeviceId();
                            // The service the rfa server this socket reached was made for.
                            int registeredLimit = mc.wsServerManager.getServerId(connection);
                            limit = registeredLimit == 2 && DeviceHelper.getInstance().getPairedDeviceById(deviceId1) == null ? registeredLimit : 0;
                        }
                        wsConnection = new ClientInfo(connType,
                                phoneInterfaceToIp,
                                pcIp,
                                phoneIp,
                                otherIps,
                                connection,
                                localPort,
                                limit);
                    } else {
                        StringBuilder msg = new StringBuilder("invalid conn ");
                        msg.append(connection);
                        MotoDesktopLog.debug("WebSocketConverter", msg.toString());
                    }
                    // wsConnection is null only when the socket had closed or lacked an address,
                    // and then nothing is handed on.
                    if (wsConnection != null) {
                        String token = data.getToken();
                        hub.webSocketManager.checkinConn(wsConnection.networkType, 1, token);
                        RemoteConnectionManager remoteConnectionManager = hub.wsSender;
                        remoteConnectionManager.executor.execute(new RemoteTaskRunnable(remoteConnectionManager, 11, data, wsConnection));
                        // The listener gets the new connection, the sender's device id and the raw
                        // message.
                        hub.listener.postDeviceUpdate(wsConnection, deviceId,  message);
                    }
                }
            }
        } else {
            MotoDesktopLog.warnNoDetail("WebSocketConverter", "Rfa ws is not available!");
        }
    }

}
