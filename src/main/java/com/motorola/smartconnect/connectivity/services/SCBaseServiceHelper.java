/*
 * Base for channel helpers that each serve one numeric service id. The constructor registers a
 * callback for that id with ConnectivityManager2 and queues a startup task on the helper's own
 * single-thread executor. dispatchMessage keeps only messages tagged with this service id and
 * drops repeats by device and message id before calling the subclass's handleMessage.
 * onClientConnected records a client under its real device id before calling the subclass's
 * handleWsAvailable2. onDeviceChanged queues its work on the same executor.
 */
package com.motorola.smartconnect.connectivity.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ClientRegistry;
import com.motorola.mobiledesktop.ConnectionStateTracker;
import com.motorola.mobiledesktop.RemoteClientCallbackAdapter;
import org.java_websocket.WebSocket;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.TaskDispatcher2;
import com.motorola.mobiledesktop.RemoteTaskRunnable;
import com.motorola.mobiledesktop.CacheRegistry2;
import com.motorola.readyforassist.service.ChannelHelper;
import com.motorola.readyforassist.beans.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SCBaseServiceHelper extends ChannelHelper {
    public final Context context;
    public final ConnectivityManager2 connectionManager;
    public final ExecutorService executor;
    /**
     * Filled by onClientConnected and keyed by real device id. A reconnect replaces the earlier
     * client.
     */
    public final HashMap clientMap;
    public final int serviceId;
    /**
     * Holds the last 50 dedup keys. Once more keys arrive, the least recently used key is evicted,
     * and a repeat of it would then be handled again.
     */
    public final LruCache recentMessages;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SCBaseServiceHelper(Context appContext, int serviceId) {
        super(appContext.getApplicationContext(), serviceId);
        this.clientMap = new HashMap();
        RemoteClientCallbackAdapter callback = new RemoteClientCallbackAdapter(this, 1);
        this.recentMessages = new LruCache(50);

        new ArrayList();
        // There is one worker thread, so tasks run in the order they are submitted.
        // TaskDispatcher2 is queued here before any task a subclass constructor adds.
        this.executor = Executors.newSingleThreadExecutor();
        this.context = appContext.getApplicationContext();
        this.serviceId = serviceId;
        this.connectionManager = ConnectivityManager2.getInstance(this.context);
        // The callback is registered only after the context, the executor and the service id have
        // been set.
        this.connectionManager.addServiceListener(serviceId, callback);
        ClientRegistry.getInstance(appContext);
        ConnectionStateTracker registry = CacheRegistry2.tracker;
        this.executor.execute(new TaskDispatcher2(this, 24));
        com.motorola.mobiledesktop.FeatureFlags.registerServiceHelper(serviceId, this);
    }

    public void handleFailure2(RemoteClient client, int failureCode, String errorMessage) {
    }

    /**
     * A client's socket became available: it is kept under its real device id (where incoming
     * messages look it up) before the subclass hears of it.
     */
    public void onClientConnected(RemoteClient client) {
        this.clientMap.put(client.getRealDeviceId(), client);
        handleWsAvailable2(client);
    }

    /**
     * Result of a message this helper sent; subclasses that track their sends override it.
     */
    public void onSendMsgResult(RemoteClient client, int serviceId, long messageId, boolean result) {
    }

    public abstract void handleMessage(RemoteClient client, String jsonString);

    public void onDataTransferred(RemoteClient client, int code, long bytesTransferred, boolean success) {
    }

    @Override
    public final void onDeviceChanged(DeviceBean device, WebSocket session, String event) {
        // Device changes are processed on the executor, off the thread that reported them.
        RemoteTaskRunnable task = new RemoteTaskRunnable(this, 15, device, event);
        this.executor.execute(task);
    }

    public void onClientDisconnected(RemoteClient client) {
    }

    @Override
    public final void onDeviceRemoved(DeviceBean device) {
    }

    @Override
    public final void onDeviceUpdated(DeviceBean device, WebSocket session, boolean someFlag) {
    }

    @Override
    public final void onStatusChanged(DeviceBean device, int status, int oldStatus, String deviceId) {
    }

    public abstract void handleWsAvailable2(RemoteClient client);

    public final void log(String message) {
        // The tag joins the subclass name and the identity hash. For example, hash 12345 gives
        // "SCBaseServiceHelper@McpServiceHelper12345".
        String tag = "SCBaseServiceHelper@".concat(getClass().getSimpleName());
        String hashKey = System.identityHashCode(this) + "";
        tag = tag + hashKey;

        MotoDesktopLog.debug(tag, message);
    }

    public final void dispatchMessage(RemoteClient client, String message) {
        WsData wrapper;
        try {
            // The message is parsed only far enough to read the service id and message id. A JSON
            // parse error drops it silently, and the subclass parses the raw string again itself.
            wrapper = (WsData) new Gson().fromJson(message, new TypeToken<WsData<Object>>() {
            }.getType());
        } catch (JsonParseException e) {
            return;
        }

        if (wrapper != null && wrapper.getServiceId() == this.serviceId) {
            String logMessage = "preHandleMessage wsData:" + wrapper;

            MotoDesktopLog.debug("SCBaseServiceHelper", logMessage);

            String realDeviceId = client.getRealDeviceId();
            String dedupKey = realDeviceId + "|" + wrapper.getMsgId();

            // Messages already seen from the same device are dropped
            LruCache cache = this.recentMessages;
            Object existing = cache.get(dedupKey);

            if (existing == null) {
                // The key is stored before handleMessage runs, so a message whose handling throws
                // still counts as seen. For example, device "d1" with message id 42 gives the key
                // "d1|42".
                cache.put(dedupKey, dedupKey);
                handleMessage(client, message);
            }
        }
    }

    @Override
    public int getServiceId() {
        return serviceId;
    }
}
