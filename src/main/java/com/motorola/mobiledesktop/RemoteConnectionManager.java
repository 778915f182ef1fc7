/*
 * Process-wide singleton that keeps, per device, a list of websocket clients in a HashMap keyed by
 * device id. Key lookups compare ids with DeviceHelper.isSameDevice instead of equals, so a device
 * may be found under a differently spelled id. Connect, update, send and close requests are
 * wrapped in tasks and queued on a single-thread executor, so they run one at a time in submission
 * order. A static table assigns a priority value to each of five integer network codes.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RemoteConnectionManager {
    public static RemoteConnectionManager instance = null;
    public final Context context;
    /**
     * Keys are device ids; values are lists that hasActiveDevice and closeWebSocket cast to
     * R4WsClient.
     */
    public final HashMap clientLists;
    public final DeviceHelper stringMatcher;
    /** The websocket listener ConnectivityManager2 sets (a DesktopEventHandler whose state is the WebSocketHub). */
    public Object callback;
    /**
     * One worker thread runs the queued tasks strictly one after another, in the order they were
     * submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final HashMap PRIORITY_MAP = new HashMap();

    public final void connectAsync(final String deviceId, final String deviceType) {
        ConnectTask task = new ConnectTask(this, deviceId, deviceType, 0);
        executor.execute(task);
    }

    public final void updateClientAsync(final RemoteClient client, final boolean isEnabled) {
        RemoteClientTask task = new RemoteClientTask(this, isEnabled, client);
        executor.execute(task);
    }

    public final List findClients(final String deviceId) {
        // Linear scan in which the first key matching deviceId wins; null means no list is kept
        // for the device.
        Iterator iterator = clientLists.keySet().iterator();

        while (iterator.hasNext()) {
            final String key = (String) iterator.next();
            if (stringMatcher.isSameDevice(key, deviceId)) {
                return (List) clientLists.get(key);
            }
        }
        return null;
    }

    public final boolean hasActiveDevice() {
        for (List list : (Collection<List>) clientLists.values()) {
            if (list != null) {
                for (R4WsClient client : (List<R4WsClient>) list) {
                    // A device counts as active only when some client has status 1, an open
                    // session, and a session network type of 8 or 9.
                    if (client.status == 1 && client.currentWsSession != null) {
                        int networkType = client.currentWsSession.networkType;
                        if (networkType == 8 || networkType == 9) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    public final void removeClients(final String deviceId) {
        // The loop stops right after the removal, because continuing to iterate the keySet after
        // changing the map would throw ConcurrentModificationException.
        for (String key : (Set<String>) clientLists.keySet()) {
            if (stringMatcher.isSameDevice(key, deviceId)) {
                clientLists.remove(key);
                break;
            }
        }

    }

    /**
     * Closes, on this manager's executor, the open ws session of every client kept for the device
     * (same-device match as findClients), with reason as the close reason; clients without a
     * session are skipped (as ClientCloseTask kind 0 closes a stale client's session).
     */
    public final void closeWebSocket(final String deviceId, final String reason) {
        executor.execute(() -> {
            List clients = findClients(deviceId);
            if (clients == null) {
                return;
            }
            for (R4WsClient client : (List<R4WsClient>) clients) {
                ClientInfo session = client.currentWsSession;
                if (session != null) {
                    session.close(reason);
                }
            }
        });
    }

    public final void sendDataAsync(final RemoteClient client, final WsData data) {
        RemoteTaskRunnable task = new RemoteTaskRunnable(this, client, data, 9);
        executor.execute(task);
    }

    public final void putClients(final String deviceId, final ArrayList clients) {
        Iterator iterator = clientLists.keySet().iterator();

        while (iterator.hasNext()) {
            final String key = (String) iterator.next();
            // An existing matching key is kept as stored. For example, if "A" is stored and
            // isSameDevice("A", "a") holds, putClients("a", list) replaces the value under "A"
            // rather than adding "a".
            if (stringMatcher.isSameDevice(key, deviceId)) {
                clientLists.put(key, clients);
                return;
            }
        }

        clientLists.put(deviceId, clients);
    }


    public static final RemoteConnectionManager getInstance(final Context context) {
        // Double-checked creation: the context from the first call is kept, and contexts passed on
        // later calls are ignored.
        if (instance == null) {
            synchronized (RemoteConnectionManager.class) {
                if (instance == null) {
                    instance = new RemoteConnectionManager(context);
                }
            }
        }

        return instance;
    }

    public RemoteConnectionManager(Context context) {
        this.context = context;
        clientLists = new HashMap();
        stringMatcher = DeviceHelper.getInstance();
    }

    static {
        // The codes 8 and 9, the network types hasActiveDevice checks, get the two lowest values,
        // 2 and 1.
        PRIORITY_MAP.put(1, 4);
        PRIORITY_MAP.put(2, 5);
        PRIORITY_MAP.put(3, 3);
        PRIORITY_MAP.put(8, 2);
        PRIORITY_MAP.put(9, 1);
    }
}
