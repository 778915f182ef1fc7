package com.motorola.mobiledesktop.mdns;

import com.motorola.mobiledesktop.MotoDesktopLog;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.camera.core.t0_2;

import com.motorola.mobiledesktop.connectivity.ServerStartTask;
import com.motorola.mobiledesktop.RdpNetworkManager;

import wsframe.WebSocketFrame;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import gattserver.GattServerHandler;
import gattserver.ServerIdleHandler;
import com.motorola.mobiledesktop.WsGattServerManager;

import tasks.DpadEndTask;

import wsclient.WsSocket;

/**
 * Singleton that relays discovery events to MdnsListener entries and GATT messages to
 * msgListeners.
 */
public final class MdnsManager implements MdnsDiscoveryManager.MdnsDiscoveryListener, WsGattMsgListener {
    private static final String TAG = "MdnsManager";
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
     * Handler() binds to the looper of the constructing thread, so onChange runs there.
     * Construction needs a thread that has a looper.
     */
    @NonNull
    public final ContentObserver deviceNameObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            updateDeviceId();
        }
    };

    public MdnsManager(Context ctx) {
        appContext = ctx.getApplicationContext();
        serverManager = new WsGattServerManager(ctx);
        discoveryManager = new MdnsDiscoveryManager(ctx);
    }

    /**
     * The first context creates the instance. Contexts passed on later calls are ignored.
     */
    public static MdnsManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (MdnsManager.class) {
                if (instance == null) {
                    instance = new MdnsManager(ctx);
                }
            }
        }
        return instance;
    }

    @NonNull
    public final List<NsdReadyForDevice> getDevices() {
        final Collection<NsdReadyForDevice> values = discoveryManager.devicesByName.values();
        // Returns a snapshot copy. Callers can neither change devicesByName nor see later updates
        // through it.
        return new ArrayList<>(new ArrayList<>(values));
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
     * Only acts while started and after start has created the server handler.
     */
    public final void updateDeviceId() {
        if (started) {
            if (serverManager.handler != null) {
                MotoDesktopLog.debug("WsGattServerManager", "changeDeviceId");
                serverManager.handler.post(new t0_2(serverManager, 9));
            }
        }
    }

    /**
     * A null or empty msg sends data as one binary frame. Otherwise msg is sent as text and data
     * is ignored. The listener must be non-null; code 97 signals failure.
     */
    public final void sendData(String msgId, String msg, byte[] data, WsGattSendListener listener) {
        boolean sendSuccessful = false;
        if (TextUtils.isEmpty(msg)) {
            final WsGattClientManager client = discoveryManager.gattClient;
            if (client.webSocket != null) {
                sendSuccessful = client.webSocket.sendBytes(WebSocketFrame.of(data));
            } else {
                MotoDesktopLog.debug("MdnsWsGattManager", "sendData: mWebSocket is null");
            }
        } else {
            final WsSocket socket = discoveryManager.gattClient.webSocket;
            if (socket != null) {
                sendSuccessful = socket.sendText(msg);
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

    public final void start() {
        // Each guard below returns without setting started, so start can be retried once Wi-Fi is
        // connected, secured and has an IP.
        if (started) return;

        final RdpNetworkManager networkManager = RdpNetworkManager.getInstance(appContext);
        if (!networkManager.wifiConnected || networkManager.wifiState.securityOpen) return;

        final String ipAddr = networkManager.wifiState.currentIp;
        if (TextUtils.isEmpty(ipAddr)) return;
        MotoDesktopLog.debug(TAG, "start");
        started = true;
        serverManager.running = true;
        // The handler thread is created only once. stop does not quit it, so later starts reuse
        // it.
        if (serverManager.handlerThread == null) {
            MotoDesktopLog.debug("WsGattServerManager", "initThread");
            (serverManager.handlerThread = new HandlerThread("GattServer")).start();
            serverManager.handler = new GattServerHandler(serverManager, serverManager.handlerThread.getLooper());
            serverManager.handlerThread.getLooper().getQueue().addIdleHandler(new ServerIdleHandler(serverManager));
        }
        final Handler serverHandler = serverManager.handler;
        if (serverHandler != null) {
            serverHandler.post(new ServerStartTask(serverManager, ipAddr, 5));
        }
        synchronized (serverManager.listeners) {
            // Registers this instance for server messages, which onMessage then relays to
            // msgListeners.
            serverManager.listeners.add(this);
        }
        appContext.getContentResolver().registerContentObserver(
                android.provider.Settings.Global.getUriFor("device_name"), false, deviceNameObserver);
    }

    /**
     * Undoes start in reverse, except that the server handler thread stays alive.
     */
    public final void stop() {
        if (!started) return;
        MotoDesktopLog.debug(TAG, "stop");
        started = false;
        serverManager.running = false;
        final Handler serverHandler = serverManager.handler;
        if (serverHandler != null) {
            serverHandler.post(new DpadEndTask(serverManager, 8));
        }
        synchronized (serverManager.listeners) {
            serverManager.listeners.remove(this);
        }
        appContext.getContentResolver().unregisterContentObserver(deviceNameObserver);
    }

    public interface MdnsListener {
        void onServiceFound(NsdReadyForDevice dev);
        void onServiceLost(NsdReadyForDevice dev);
    }

    public interface WsGattSendListener {
        void onSuccess(String msgId);
        void onFailure(String msgId, int code, String message);
    }
}
