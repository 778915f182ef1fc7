/*
 * Keeps one manager per process. It tracks WebSocket servers by token in servers, their ServerInfo
 * records in serverInfos, and DeviceBeans awaiting an outcome report in pendingBeans. Connection
 * outcomes go through checkinConn, which logs an analytics event once per token and then drops the
 * bean. receiveGattError ties the pieces together: it finds a server by port, stops it, clears it
 * from both maps and reports a failed connection. Background work runs in order on one executor
 * thread, while handler posts to the main looper.
 */
package com.motorola.mobiledesktop;

import org.java_websocket.WebSocket;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.motorola.readyfor.pairing.ui.QRcodeFragment;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoWebSocketManager$ServerInfo;
import com.motorola.readyforassist.connectivity.MotoWebSocketServer;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MotoWebSocketManager {
    public static MotoWebSocketManager instance;
    /**
     * Kept from the first getInstance call.
     */
    public final Context context;
    public final ExecutorService executor;
    /**
     * Bound to the main looper; receiveGattError cancels its what=3 messages for a token.
     */
    public final MessageDispatchHandler handler;
    public ConfigCallback listener;
    /**
     * Maps a token to a DeviceBean; an entry stays until checkinConn reports it.
     */
    public final ConcurrentHashMap pendingBeans;
    /**
     * Iterated as QRcodeFragment instances; the copy-on-write set lets iteration run while
     * listeners are added or removed.
     */
    public final CopyOnWriteArraySet refreshListeners;
    public final ConcurrentHashMap serverInfos;
    public final ConcurrentHashMap servers;

    public MotoWebSocketManager(Context context) {
        this.executor = Executors.newSingleThreadExecutor();
        this.servers = new ConcurrentHashMap();
        this.serverInfos = new ConcurrentHashMap();
        this.handler = new MessageDispatchHandler(this, Looper.getMainLooper(), 12);
        this.refreshListeners = new CopyOnWriteArraySet();
        this.pendingBeans = new ConcurrentHashMap();
        this.context = context;
    }

    /**
     * Double-checked lazy creation: only the first caller's context is kept, and later calls
     * ignore their argument.
     */
    public static final MotoWebSocketManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MotoWebSocketManager.class) {
                if (instance == null) {
                    instance = new MotoWebSocketManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * With isAllServer false, only the server whose client connection is oWebSocket, compared by
     * identity, has its connection-lost timer switched; if none matches, a warning is logged and
     * nothing changes. With isAllServer true, every server is switched and oWebSocket is ignored.
     */
    public final void changePingPongState(boolean isAllServer, boolean isScreenOn, WebSocket oWebSocket) {
        MotoWebSocketServer server = null;
        AssistLog.logInfo("MotoWebSocketManager", "changePingPongState, isAllServer = " + isAllServer + ", isScreenOn = " + isScreenOn);
        ConcurrentHashMap concurrentHashMap = this.servers;
        if (!isAllServer) {
            Iterator it = concurrentHashMap.values().iterator();
            while (it.hasNext()) {
                MotoWebSocketServer server2 = (MotoWebSocketServer) it.next();
                if (oWebSocket == server2.mClientConnection) {
                    server = server2;
                    break;
                }
            }
            if (server == null) {
                AssistLog.logWarning("MotoWebSocketManager", "changePingPongState, found no server!");
                return;
            } else if (isScreenOn) {
                server.turnOnConnectionLostTimer();
                return;
            } else {
                server.turnOffConnectionLostTimer();
                return;
            }
        }
        Iterator it2 = concurrentHashMap.values().iterator();
        while (it2.hasNext()) {
            MotoWebSocketServer server3 = (MotoWebSocketServer) it2.next();
            if (server3 == null) {
                AssistLog.logWarning("MotoWebSocketManager", "changePingPongState, null server.");
            } else if (isScreenOn) {
                server3.turnOnConnectionLostTimer();
            } else {
                server3.turnOffConnectionLostTimer();
            }
        }
    }

    /**
     * Reports one connection outcome for the device pending under token: first a conn event with
     * the fixed method 2, then the recovery counters, then it forgets the bean.
     */
    public final void checkinConn(int networkType, int connSucc, String token) {
        DeviceBean deviceBean;
        AssistLog.logInfo("MotoWebSocketManager", "checkinConn token:" + token + ", netType:" + networkType);
        // An empty token, or one with no pending bean, returns silently and changes nothing.
        if (TextUtils.isEmpty(token) || (deviceBean = (DeviceBean) this.pendingBeans.get(token)) == null) {
            return;
        }
        Context context = this.context;
        int reason = 0;
        // A result of 2 is reported only for a device the R4 side marked as waiting for its
        // failed-checkin report (one-shot). It adds reason 14 and replaces the caller's network
        // type with the bean's top network type.
        if (connSucc == 2) {
            if (!ConnectivityManager2.getInstance(context).isWaitForCheckinConnFailed(deviceBean.getRealDeviceId())) {
                return;
            }
            reason = 14;
            networkType = deviceBean.getTopNetworkType();
        }
        int deviceType = DataSourceFactory.getDeviceType(context);
        int mapModeToId = DataSourceFactory.mapModeToId(deviceBean.getScType(), deviceBean.getDeviceOs(), deviceBean.getI3());
        int connMode = 6;
        // Maps networkType to connMode: 1 to 2, 2 to 1, 3 to 3, 8 to 5, 9 keeps the initial 6, and
        // any other value to 0. For example, networkType 8 is logged as connm "5".
        switch (networkType) {
            case 1:
                connMode = 2;
                break;
            case 2:
                connMode = 1;
                break;
            case 3:
                connMode = 3;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            default:
                connMode = 0;
                break;
            case 8:
                connMode = 5;
                break;
            case 9:
                break;
        }
        int method = 2;
        // Insertion order fixes the key order seen in the log line and in the event.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("dety1", String.valueOf(deviceType));
        linkedHashMap.put("dety2", String.valueOf(mapModeToId));
        linkedHashMap.put("method", String.valueOf(method));
        linkedHashMap.put("connm", String.valueOf(connMode));
        linkedHashMap.put("succ", String.valueOf(connSucc));
        linkedHashMap.put("reason", String.valueOf(reason));
        AssistLog.logInfo("MotoWebSocketManager", "checkinConn bean:" + deviceBean + ", params:" + linkedHashMap);
        Analytics2.getInstance(context).logEvent("conn", linkedHashMap);
        // Recovery counters skip devices whose last disconnect was manual; any result other than
        // 1, including 2, counts as a failure.
        if (!ConnectivityManager2.getInstance(context).isLastManuallyDisconnect(deviceBean.getRealDeviceId())) {
            if (connSucc == 1) {
                Analytics2.getInstance(context).logEvent("rec_su");
            } else {
                Analytics2.getInstance(context).logEvent("rec_fa");
            }
        }
        // Removal comes last, so a repeat call with the same token finds no bean and returns at
        // the start. An early return above leaves the bean pending.
        pendingBeans.remove(token);
    }

    /**
     * The single-thread executor runs tasks one at a time in submission order.
     */
    public final void submitTask(int action, String serviceId, ServerInfoCallback callback) {
        this.executor.execute(new DispatchTask(this, action, serviceId, callback, 2));
    }

    /**
     * Matches by identity against each server's client connection and returns that server's
     * service id, or -1 when no server holds the socket.
     */
    public final int getServerId(WebSocket webSocket) {
        Iterator it = this.servers.values().iterator();
        while (it.hasNext()) {
            MotoWebSocketServer motoWebSocketServer = (MotoWebSocketServer) it.next();
            if (webSocket == motoWebSocketServer.mClientConnection) {
                return motoWebSocketServer.mServiceId;
            }
        }
        return -1;
    }

    public final void notifyServerRefreshRequired(String str) {
        Iterator it = this.refreshListeners.iterator();
        while (it.hasNext()) {
            // A listener that throws is logged and skipped, so the remaining listeners still get
            // the call.
            try {
                ((QRcodeFragment) it.next()).onServerRefreshRequired(str);
            } catch (Exception e) {
                AssistLog.logError("MotoWebSocketManager", "notify onServerStopped error: " + e);
            }
        }
    }

    /**
     * Finds the first valid serverInfos entry whose port matches. For that entry it cancels the
     * token's pending what=3 messages, stops and unregisters the server, removes the entry, and
     * reports a failure with connSucc 2.
     */
    public final void receiveGattError(int port, int errorCode) {
        AssistLog.logInfo("MotoWebSocketManager", "receiveGattError port:" + port + ", errorCode:" + errorCode);
        ConcurrentHashMap concurrentHashMap = this.serverInfos;
        Iterator it = concurrentHashMap.keySet().iterator();
        MotoWebSocketManager$ServerInfo serverInfo = null;
        String str = null;
        while (true) {
            if (!it.hasNext()) {
                // Clearing both when the keys run out keeps the last examined, non-matching entry
                // from being acted on.
                str = null;
                serverInfo = null;
                break;
            }
            str = (String) it.next();
            serverInfo = (MotoWebSocketManager$ServerInfo) concurrentHashMap.get(str);
            AssistLog.logInfo("MotoWebSocketManager", "receiveGattError serverInfo:" + serverInfo);
            if (serverInfo != null && serverInfo.isValid() && serverInfo.port == port) {
                break;
            }
        }
        if (serverInfo != null) {
            this.handler.removeMessages(3, serverInfo.token);
            ConcurrentHashMap concurrentHashMap2 = this.servers;
            MotoWebSocketServer server = (MotoWebSocketServer) concurrentHashMap2.get(serverInfo.token);
            AssistLog.logInfo("MotoWebSocketManager", "receiveGattError server:" + server);
            // stopServer ignores a null server, so the removal and reporting below still run when
            // no server is stored under the token.
            stopServer(server);
            concurrentHashMap2.remove(serverInfo.token);
            concurrentHashMap.remove(str);
            checkinConn(0, 2, serverInfo.token);
        }
    }

    /**
     * A null server is ignored. A failure from stop is logged, not rethrown, and listeners hear of
     * the token only when stop returns normally.
     */
    public final void stopServer(MotoWebSocketServer server) {
        if (server == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("stopServer: ");
        String str = server.mToken;
        MiscUtils.logAppended(sb, str, "MotoWebSocketManager");
        try {
            // Java-WebSocket's stop(): every connection is closed with GOING_AWAY and the selector
            // thread ends.
            server.stop(0, "");
            notifyServerRefreshRequired(str);
        } catch (Exception e) {
            AssistLog.logInfo("MotoWebSocketManager", "stopServer error: " + e);
        }
    }
}
