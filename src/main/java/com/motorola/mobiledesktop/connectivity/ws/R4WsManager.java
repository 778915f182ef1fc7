/*
 * Opens websocket connections to remote clients and moves their events onto one background thread.
 * connect builds a fresh R4WsClient, and that client's own executor runs the connection task. The
 * client's availability, failure and message callbacks are re-queued as tasks on this manager's
 * executor, and send queues outgoing data there too. findClient looks up a connected client in the
 * clients map by device identity and prunes entries whose socket is gone.
 */
package com.motorola.mobiledesktop.connectivity.ws;

import android.content.Context;

import androidx.camera.camera2.internal.t0_2;

import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.connectivity.WsClientTask;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.RdpNetworkManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class R4WsManager {
    private static final String TAG = "R4WsManager";
    public final ExecutorService executor;
    public R4WsListener listener;
    public final Context context;
    public final HashMap clients;
    public final DeviceHelper config;

    public R4WsManager(Context context) {
        this.clients = new HashMap();
        // With a single worker thread, queued callbacks and sends never overlap and run in the
        // order they were submitted.
        this.executor = Executors.newSingleThreadExecutor();
        this.context = context;
        RdpNetworkManager.getInstance(context);
        this.config = DeviceHelper.getInstance();
    }

    public interface R4WsListener {
        void onAvailable(String serial, WsConnectionInfo info, String url);

        void onFailure(String serial, int code, String message);

        void onMessage(String from, String message);

        <D> void onSend(RemoteClient remoteClient, WsData<D> wsData, boolean isSuccess);
    }

    public final void connect(RemoteClient client, boolean secure) {
        final R4WsClient wsClient = new R4WsClient(context);
        final R4WsClient.WsClientListener listener = new R4WsClient.WsClientListener() {
            @Override
            public final void onWsAvailable(String serial, WsConnectionInfo info, String url) {
                // Only a connection opened with secure false for a client whose service id is 2 is
                // marked. In that case info.serviceId is set to that same value, 2, before the
                // info is passed on.
                if (!secure && client.getServiceId() == 2) {
                    MotoDesktopLog.log(TAG, "Ws created via insecure way, limit using service.");
                    info.serviceId = client.getServiceId();
                }
                executor.execute(new WsAvailableTask(R4WsManager.this, serial, wsClient, info, url));
            }

            @Override
            public final void onWsFailure(String deviceId, int code) {
                executor.execute(new t0_2(R4WsManager.this, deviceId, code, 1));
            }

            @Override
            public final void onWsMessage(String from, WsConnectionInfo info, String data) {
                // The WsConnectionInfo argument is dropped; only the sender and the raw payload
                // reach the queued task.
                executor.execute(new WsMessageTask(R4WsManager.this, from, data, 0));
            }
        };
        // The connection work runs on the new client's executor, so the manager thread stays free;
        // results come back through the listener above.
        wsClient.executor.execute(new WsClientTask(wsClient, client, listener, 1));
    }

    public final R4WsClient findClient(String serial) {
        Iterator<String> iterator = ((Set<String>) this.clients.keySet()).iterator();
        while (iterator.hasNext()) {
            String s = iterator.next();
            if (this.config.isSameDevice(s, serial)) {
                // A matching entry with a null socket is removed through the iterator, which
                // avoids ConcurrentModificationException, and the search continues. For example,
                // if dead A is visited before live B and both match, A is removed and B is
                // returned.
                if (((R4WsClient) this.clients.get(s)).getSocket() == null) {
                    // Drop clients whose connection is gone
                    iterator.remove();
                } else {
                    return (R4WsClient) this.clients.get(s);
                }
            }
        }
        return null;
    }

    public final <D> void send(RemoteClient client, WsData<D> data) {
        this.executor.execute(new WsClientTask(this, client, data, 2));
    }
}
