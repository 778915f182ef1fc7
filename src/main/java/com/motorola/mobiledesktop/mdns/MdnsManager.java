/*
 * Process-wide singleton that joins the mDNS discovery side to the WebSocket/GATT server side. It
 * implements the discovery listener and message listener interfaces and fans those callbacks out
 * to its own registered listeners. Outgoing data goes through the discovery manager's client
 * WebSocket. start brings the server up only on connected, non-open Wi-Fi with a known local IP,
 * registers itself as a server connection and watches the global device-name setting, and stop
 * undoes each of these steps.
 */
package com.motorola.mobiledesktop.mdns;

import com.motorola.mobiledesktop.MotoDesktopLog;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.HandlerThread;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.motorola.mobiledesktop.GattServerIdleHandler;
import com.motorola.mobiledesktop.KeyValueWriter;
import com.motorola.mobiledesktop.TaggedHandler;
import com.motorola.mobiledesktop.WsServerTask;
import com.motorola.mobiledesktop.RdpNetworkManager;

import okio.ByteString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.motorola.mobiledesktop.WsGattServerManager;

import okhttp3.WebSocket;

public final class MdnsManager implements MdnsDiscoveryManager.MdnsDiscoveryListener, WsGattMsgListener, KeyValueWriter {
    private static final String TAG = "MdnsManager";
    /**
     * Set once by getInstance; the Context passed on later calls is ignored.
     */
    public static MdnsManager instance;
    /**
     * listeners for onServiceFound, onServiceLost
     */
    public final ArrayList<MdnsListener> listeners = new ArrayList<>();
    public final ArrayList<WsGattMsgListener> msgListeners = new ArrayList<>();
    public final MdnsDiscoveryManager discoveryManager;
    public final WsGattServerManager serverManager;
    public final Context appContext;
    public boolean started = false;
    public boolean ready = false;
    /**
     * onChange runs on the main thread: the first getInstance may come from a worker (AppInitTask
     * on the application's executor), which has no looper.
     */
    @NonNull
    public final ContentObserver deviceNameObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            updateDeviceId();
        }
    };

    public MdnsManager(Context ctx) {
        // The application context is kept for the content resolver and network manager, while the
        // two sub-managers receive ctx as passed.
        appContext = ctx.getApplicationContext();
        serverManager = new WsGattServerManager(ctx);
        discoveryManager = new MdnsDiscoveryManager(ctx);
    }

    public static MdnsManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (MdnsManager.class) {
                // Rechecked inside the lock so two threads that both passed the first check create
                // only one instance.
                if (instance == null) {
                    instance = new MdnsManager(ctx);
                }
            }
        }
        return instance;
    }

    @NonNull
    public final List<NsdReadyForDevice> getDevices() {
        synchronized (discoveryManager.devicesByName) {
            final Collection<NsdReadyForDevice> values = discoveryManager.devicesByName.values();
            // Returns a copy taken under the map's monitor, so callers can iterate it while NSD
            // callbacks add or remove devices.
            return new ArrayList<>(new ArrayList<>(values));
        }
    }

    @Override
    public final void onServiceFound(final NsdReadyForDevice dev) {
        synchronized (listeners) {
            for (final MdnsListener listener : listeners) {
                listener.onServiceFound(dev);
            }
        }
    }

    @Override
    public final void onServiceLost(final NsdReadyForDevice dev) {
        synchronized (listeners) {
            for (final MdnsListener listener : listeners) {
                listener.onServiceLost(dev);
            }
        }
    }

    @Override // com.motorola.mobiledesktop.KeyValueWriter
    public final void putString(String sourceId, String content) {
        // KeyValueWriter writes feed the same fan-out as server messages, with the key used as the
        // source id.
        onMessage(sourceId, content);
    }

    @Override // com.motorola.mobiledesktop.KeyValueWriter
    public final void putBytes(String sourceId, byte[] data) {
        onMessage(sourceId, data);
    }

    @Override
    public final void onMessage(String sourceId, @NonNull String content) {
        synchronized (msgListeners) {
            for (final WsGattMsgListener listener : msgListeners) {
                listener.onMessage(sourceId, content);
            }
        }
    }

    @Override
    public final void onMessage(final String sourceId, @NonNull byte[] data) {
        synchronized (msgListeners) {
            for (final WsGattMsgListener listener : msgListeners) {
                listener.onMessage(sourceId, data);
            }
        }
    }

    /**
     * Posts a WsServerTask with code 2 onto the server's handler only while started and a handler
     * exists; before start or after stop a name change is ignored.
     */
    public final void updateDeviceId() {
        if (started) {
            if (serverManager.handler != null) {
                MotoDesktopLog.debug("WsGattServerManager", "changeDeviceId");
                serverManager.handler.post(new WsServerTask(serverManager, 2));
            }
        }
    }

    public final void sendData(String msgId, String msg, byte[] data, WsGattSendListener listener) {
        boolean sendSuccessful = false;
        // An empty or null msg selects the binary path and sends data as a ByteString; otherwise
        // the text is sent and data is ignored. A missing socket and a false from WebSocket.send
        // (closed or queue full) both end in onFailure with code 97.
        if (TextUtils.isEmpty(msg)) {
            final WsGattClientManager client = discoveryManager.gattClient;
            if (client.webSocket != null) {
                sendSuccessful = client.webSocket.send(ByteString.of(data));
            } else {
                MotoDesktopLog.debug("MdnsWsGattManager", "sendData: mWebSocket is null");
            }
        } else {
            final WebSocket socket = discoveryManager.gattClient.webSocket;
            if (socket != null) {
                sendSuccessful = socket.send(msg);
            } else {
                MotoDesktopLog.debug("MdnsWsGattManager", "sendData: mWebSocket is null");
            }
        }
        if (sendSuccessful) {
            listener.onSuccess(msgId);
        } else {
            listener.onFailure(msgId, 97, "send failed");
        }
    }

    /**
     * Once started, further calls do nothing. When Wi-Fi is down or open, or no local IP is known,
     * it returns without setting started, so a later call can try again.
     */
    public final void start() {
        if (started) return;

        final RdpNetworkManager networkManager = RdpNetworkManager.getInstance(appContext);
        if (!networkManager.wifiConnected || networkManager.isOpenWifi()) return;

        final String ipAddr = networkManager.listController.localIpAddress;
        if (TextUtils.isEmpty(ipAddr)) return;
        MotoDesktopLog.debug(TAG, "start");
        started = true;
        // Sets running, creates the handler thread once (stop does not quit it, so later starts
        // reuse it) and posts the server start.
        serverManager.startServer(ipAddr, true);
        // Registered under the list's own monitor; stop removes it the same way.
        synchronized (serverManager.connections) {
            serverManager.connections.add(this);
        }
        appContext.getContentResolver().registerContentObserver(
                android.provider.Settings.Global.getUriFor("device_name"), false, deviceNameObserver);
    }

    public final void stop() {
        if (!started) return;
        MotoDesktopLog.debug(TAG, "stop");
        started = false;
        // Cleared on the caller's thread before the stop task with code 0 is posted, so the flag
        // reads false before that task runs.
        serverManager.running = false;
        final Handler serverHandler = serverManager.handler;
        if (serverHandler != null) {
            serverHandler.post(new WsServerTask(serverManager, 0));
        }
        synchronized (serverManager.connections) {
            serverManager.connections.remove(this);
        }
        // Reached only after start registered the observer, since started is set just before that
        // registration.
        appContext.getContentResolver().unregisterContentObserver(deviceNameObserver);
    }

    public interface MdnsListener {
        void onServiceFound(NsdReadyForDevice dev);
        void onServiceLost(NsdReadyForDevice dev);
    }

    /**
     * sendData reports every failure as code 97 with the text "send failed".
     */
    public interface WsGattSendListener {
        void onSuccess(String msgId);
        void onFailure(String msgId, int code, String message);
    }
}
