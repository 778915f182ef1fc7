/*
 * Discovers ReadyFor peers advertised over DNS-SD with NsdManager and resolves each found service.
 * It also holds the web socket link that UsbWsGattManager opens to a device, which reports back
 * through the WsGattListener callbacks. Discovery callbacks and socket callbacks feed a
 * main-looper Handler whose numbered messages drive delayed work: restarting or stopping
 * discovery, resolving, retrying the socket and a 20-second ReadyFor info heartbeat. Found devices
 * sit in a map keyed by service name and guarded by locking on the map. Registered listener lists
 * are told of lost devices and of socket open, message and failure events, and getInstance shares
 * a single instance.
 */
package com.motorola.mobiledesktop.mdns;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.motorola.mobiledesktop.ReadyForCapabilityManager;
import com.motorola.mobiledesktop.RdpNetworkManager;

import com.motorola.mobiledesktop.CommonUtils;

import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;


import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.WebSocket;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;

public final class UsbDiscoveryManager implements UsbWsGattManager.WsGattListener {
    /**
     * Application context captured by the constructor; onFailure uses it to look up
     * RdpNetworkManager for its log line.
     */
    public static Context appContext;
    public static UsbDiscoveryManager instance;
    /**
     * Gates the delayed restart in message 2 and the socket retry in onFailure;
     * stopServiceDiscovery clears it first so queued restarts do nothing.
     */
    public boolean discovering = false;
    /**
     * MotDiscoveryListener objects told of lost devices; iteration and removal lock on the list
     * itself.
     */
    public final ArrayList discoveryListeners = new ArrayList();
    /**
     * Non-null while a discovery session is active; startDiscovery refuses to start a second one
     * while it is set.
     */
    public NsdManager.DiscoveryListener discoveryListener;
    /**
     * Service name to NsdReadyForDevice; every access locks on the map, and callers that notify
     * while holding it take this lock before the listener list lock.
     */
    public final HashMap foundServices = new HashMap();
    // 1: update USB state, 2: restart discovery, 3: stop discovery, 4: resend ReadyFor info,
    // 5: resolve a service, 6: retry the web socket setup
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        // All numbered messages run on the main looper, one at a time.
        @Override
        public final void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            Object obj;
            switch(message.what) {
                case 1:
                    UsbDiscoveryManager.this.rdpNetworkManager.usbController.update();
                    break;
                case 2:
                    // A restart scheduled after a start failure is dropped if discovery was
                    // stopped meanwhile.
                    if (UsbDiscoveryManager.this.discovering) {
                        UsbDiscoveryManager.this.startDiscovery();
                    }
                    break;
                case 3:
                    UsbDiscoveryManager.this.stopDiscovery();
                    break;
                case 4:
                    UsbDiscoveryManager.this.sendReadyForInfo();
                    break;
                case 5:
                    obj = message.obj;
                    if (obj != null) {
                        UsbDiscoveryManager manager = UsbDiscoveryManager.this;
                        // Counts resolve attempts made through the handler; stopServiceDiscovery
                        // resets it to zero.
                        ++manager.resolveCount;
                        UsbDiscoveryManager.startResolve(manager, (NsdServiceInfo) obj);
                    }
                    break;
                case 6:
                    obj = message.obj;
                    if (obj != null) {
                        // Each retry raises the count that onFailure caps at five attempts; onOpen
                        // and the final failure path reset it.
                        ++UsbDiscoveryManager.this.setupRetryCount;
                        UsbDiscoveryManager.this.wsGattManager.setupWs((NsdReadyForDevice) obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    public final NsdManager nsdManager;
    /**
     * Device that onFailure hands to message 6 for a socket retry; cleared once retries stop.
     */
    public NsdReadyForDevice pendingDevice;
    public final RdpNetworkManager rdpNetworkManager;
    public NsdManager.ResolveListener resolveListener;
    public int resolveCount = 0;
    public int setupRetryCount = 0;
    public final UsbWsGattManager wsGattManager;
    /**
     * MotWsGattListener objects that receive socket open, text and failure events; guarded by
     * locking on the list.
     */
    public final ArrayList wsGattListeners = new ArrayList();

    /**
     * Callbacks for ReadyFor devices appearing and disappearing.
     */
    public interface MotDiscoveryListener {
        void onServiceFound(NsdReadyForDevice device);

        void onServiceLost(NsdReadyForDevice device);
    }

    /**
     * Callbacks mirroring the socket events, without the device on failure.
     */
    public interface MotWsGattListener {
        void onMessage(String message);

        void onOpen(NsdReadyForDevice device);

        void onFailure(int errorCode, String error);
    }

    /**
     * Resolves one service with a fresh UsbResolveListener stored in resolveListener, replacing
     * any earlier one; an existing listener only triggers a warning and does not stop the new
     * resolve.
     */
    public static void startResolve(UsbDiscoveryManager manager, NsdServiceInfo serviceInfo) {
        if (manager.resolveListener != null) {
            MotoDesktopLog.warn("UsbDiscoveryManager", "resolving services");
        }
        UsbResolveListener listener = new UsbResolveListener(manager, serviceInfo);
        manager.resolveListener = listener;
        manager.nsdManager.resolveService(serviceInfo, listener);
    }

    /**
     * Registers itself as the socket manager's listener so web socket events come back here.
     */
    public UsbDiscoveryManager(Context context) {
        // The string is the value of Context.NSD_SERVICE.
        this.nsdManager = ((NsdManager) context.getSystemService("servicediscovery"));
        this.wsGattManager = new UsbWsGattManager(context);
        this.wsGattManager.listener = this;
        this.rdpNetworkManager = RdpNetworkManager.getInstance(context);
        appContext = context.getApplicationContext();
    }

    /**
     * Double-checked creation under the class lock; the first caller's context builds the instance
     * and later contexts are ignored.
     */
    public static UsbDiscoveryManager getInstance(Context context) {
        if (instance == null) {
            synchronized(UsbDiscoveryManager.class) {
                if (instance == null) {
                    instance = new UsbDiscoveryManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Returns false with no side effects if a session already exists, otherwise true after asking
     * NsdManager to discover ReadyFor services; onFailure uses this result to decide whether to
     * retry the socket.
     */
    public final boolean startDiscovery() {
        if (discoveryListener != null) {
            MotoDesktopLog.warn("UsbDiscoveryManager", "already discovery");
            return false;
        }

        discoveryListener = new NsdManager.DiscoveryListener() {
            public final void onStartDiscoveryFailed(String serviceType, int errorCode) {
                MotoDesktopLog.debug("UsbDiscoveryManager", "onStartDiscoveryFailed serviceType:" + serviceType + " errorCode:" + errorCode);
                // Clears the listener so the restart five seconds later, which runs only while
                // discovering is set, can register a new one; removing pending 2 messages first
                // keeps a single restart queued.
                discoveryListener = null;
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, 5000L);
                stopDiscovery();
            }

            public final void onStopDiscoveryFailed(String serviceType, int errorCode) {
                MotoDesktopLog.debug("UsbDiscoveryManager", "onStopDiscoveryFailed serviceType:" + serviceType + " errorCode:" + errorCode);
                // Keeps this listener so the stop retried by message 3 after five seconds passes
                // the same object to NsdManager again.
                discoveryListener = this;
                handler.sendEmptyMessageDelayed(3, 5000L);
            }

            public final void onDiscoveryStopped(String serviceType) {
                MotoDesktopLog.info("UsbDiscoveryManager", "onDiscoveryStopped serviceType:" + serviceType);
            }

            public final void onServiceFound(NsdServiceInfo serviceInfo) {
                MotoDesktopLog.debug("UsbDiscoveryManager", "onServiceFound serviceInfo:" + serviceInfo);
                // Only exact matches of the ReadyFor type, trailing dot included, are resolved;
                // other service types are ignored.
                if ("_readyfor._tcp.".equals(serviceInfo.getServiceType())) {
                    UsbDiscoveryManager.startResolve(UsbDiscoveryManager.this, serviceInfo);
                }
            }

            public final void onServiceLost(NsdServiceInfo serviceInfo) {
                StringBuilder builder = new StringBuilder();
                builder.append("onServiceLost serviceInfo:");
                builder.append(serviceInfo);
                builder.append(" webSocketOpen:");
                boolean open;
                if (wsGattManager.webSocket != null) {
                    open = true;
                } else {
                    open = false;
                }

                builder.append(open);
                MotoDesktopLog.debug("UsbDiscoveryManager", builder.toString());
                UsbWsGattManager wsGattManager = UsbDiscoveryManager.this.wsGattManager;
                boolean ws = false;
                if (wsGattManager.webSocket != null) {
                    ws=true;
                }
                // With no socket open the device is removed by service name and listeners get the
                // removed entry, which is null if that name was never stored; with a socket open
                // the lost advertisement is only logged and the device stays in the map.
                if (!ws) {
                    MotoDesktopLog.debug("UsbWsGattManager", "closeWs");
                    WebSocket socket = wsGattManager.webSocket;
                    if (socket != null) {
                        socket.cancel();
                        wsGattManager.webSocket = null;
                    }
                    if (serviceInfo != null) {
                        synchronized(foundServices) {
                            notifyServiceLost((NsdReadyForDevice) foundServices.remove(serviceInfo.getServiceName()));
                        }
                    }
                } else {
                    MotoDesktopLog.debug("UsbDiscoveryManager", "onServiceLost but webSocketOpen");
                }

            }

            public final void onDiscoveryStarted(String serviceType) {
                MotoDesktopLog.info("UsbDiscoveryManager", "onDiscoveryStarted serviceType:" + serviceType);
            }
        };
        // Protocol 1 is NsdManager.PROTOCOL_DNS_SD.
        nsdManager.discoverServices("_readyfor._tcp.", 1, discoveryListener);
        return true;
    }

    /**
     * Returns a copy taken under the map lock, so callers can iterate it while the map changes.
     */
    public final List<NsdReadyForDevice> getFoundServices() {
        synchronized(foundServices) {
            MotoDesktopLog.debug("UsbDiscoveryManager", "mFoundServices:" + foundServices);
            return new ArrayList<NsdReadyForDevice>(foundServices.values());
        }
    }

    /**
     * Passes the device, possibly null, to every registered discovery listener under the list
     * lock.
     */
    public final void notifyServiceLost(NsdReadyForDevice nsdReadyForDevice) {
        synchronized(discoveryListeners) {

            for (Object discoveryListener : discoveryListeners) {
                ((UsbDiscoveryManager.MotDiscoveryListener) discoveryListener).onServiceLost(nsdReadyForDevice);
            }
        }
    }

    public final void removeWsGattListener(UsbDiscoveryManager.MotWsGattListener listener) {
        synchronized(wsGattListeners) {
            wsGattListeners.remove(listener);
        }
    }

    /**
     * Builds the ReadyFor status JSON with this phone's device id, name and capability bits and
     * sends it as text over the open socket; Timestamp is in seconds, so 12345 ms becomes 12. Only
     * a successful send schedules the next one 20 seconds later through message 4, so the
     * heartbeat ends by itself once the socket is gone or a send fails, and a JSON error ends it
     * too.
     */
    public final void sendReadyForInfo() {
        UsbWsGattManager manager = this.wsGattManager;
        boolean var = false;
        try {
            JSONObject info = new JSONObject();
            info.put("action", 1);
            info.put("deviceId", Utils.getRealDeviceId(manager.context));
            info.put("serviceId", 1);
            info.put("status", 1);
            info.put("ver", 1);
            JSONObject device = new JSONObject();
            device.put("deviceId", Utils.getRealDeviceId(manager.context));
            device.put("deviceName", MotoSettingsUtils.getDeviceName(manager.context));
            device.put("type", 1);
            device.put("os", 1);
            int capability = ReadyForCapabilityManager.getInstance(manager.context).getFullCapability();
            device.put("cap", capability);
            device.put("Timestamp", System.currentTimeMillis() / 1000L);
            info.put("device", device);
            String data = info.toString();
            WebSocket socket = manager.webSocket;
            boolean sent;
            if (socket != null) {
                sent = socket.send(data);
            } else {
                MotoDesktopLog.debug("UsbWsGattManager", "sendData: mWebSocket is null");
                sent = false;
            }
            MotoDesktopLog.debug("UsbWsGattManager",
                    "sendReadyForInfo:" + info.toString() + " binary cap:" + Integer.toBinaryString(capability) + " ret:" + sent);
            var = sent;
        } catch (JSONException e) {
            MotoDesktopLog.warn("UsbWsGattManager", "sendReadyForInfo:" + e.getMessage());
        }
        if (var) {
            this.handler.sendEmptyMessageDelayed(4, 20000L);
        }
    }

    /**
     * Full teardown in order: clears discovering so a queued restart won't run, stops the NSD
     * session, drops pending restarts and heartbeats, cancels the socket, resets both counters,
     * then reports every stored device lost before emptying the map.
     */
    public final void stopServiceDiscovery() {
        MotoDesktopLog.debug("UsbDiscoveryManager", "stopServiceDiscovery");
        this.discovering = false;
        this.stopDiscovery();
        this.handler.removeMessages(2);
        this.handler.removeMessages(4);
        UsbWsGattManager manager = this.wsGattManager;
        MotoDesktopLog.debug("UsbWsGattManager", "closeWs");
        WebSocket socket = manager.webSocket;
        if (socket != null) {
            socket.cancel();
            manager.webSocket = null;
        }
        this.resolveCount = 0;
        this.setupRetryCount = 0;
        synchronized(this.foundServices) {

            for (Object nsdReadyForDevice : this.foundServices.values()) {
                this.notifyServiceLost((NsdReadyForDevice) nsdReadyForDevice);
            }

            this.foundServices.clear();
        }
    }

    /**
     * Does nothing without an active listener, and clears it right after the stop request so
     * startDiscovery may run again.
     */
    public final void stopDiscovery() {
        if (discoveryListener != null) {
            nsdManager.stopServiceDiscovery(discoveryListener);
            discoveryListener = null;
        }
    }

    /**
     * Once the socket is up, discovery stops, the retry count resets and the first ReadyFor info
     * goes out, starting the 20-second heartbeat, before listeners hear of the open.
     */
    @Override
    public final void onOpen(NsdReadyForDevice device) {
        this.stopDiscovery();
        this.setupRetryCount = 0;
        this.sendReadyForInfo();
        synchronized(this.wsGattListeners) {
            Iterator iterator = this.wsGattListeners.iterator();
            while(iterator.hasNext()) {
                UsbDiscoveryManager.MotWsGattListener listener = (UsbDiscoveryManager.MotWsGattListener) iterator.next();
                listener.onOpen(device);
            }
        }
    }

    /**
     * Retries the socket for pendingDevice after three seconds only while discovering, while a
     * session already runs (startDiscovery returned false) and while fewer than five retries were
     * made: at setupRetryCount 4 one more retry runs, at 5 the failure is final. If no session
     * existed, startDiscovery starts one and the failure is treated as final. A final failure
     * stops heartbeats, removes and reports the device lost, clears retry state and passes the
     * error to listeners.
     */
    @Override
    public final void onFailure(NsdReadyForDevice device, int errorCode, String error) {
        StringBuilder builder = new StringBuilder("onFailure: type=");
        builder.append(RdpNetworkManager.getInstance(appContext).getCurrentNetworkType());
        builder.append(" errorcode:");
        builder.append(errorCode);
        builder.append(" error:");
        builder.append(error);
        MotoDesktopLog.warn("UsbDiscoveryManager", builder.toString());
        if (this.discovering && !startDiscovery() && pendingDevice != null && setupRetryCount < 5) {
            final Message obtainMessage = handler.obtainMessage(6);
            obtainMessage.obj = pendingDevice;
            handler.sendMessageDelayed(obtainMessage, 3000L);
            MotoDesktopLog.debug("UsbDiscoveryManager", "onFailure: will setup web socket after 1 sec.");
            return;
        }
        handler.removeMessages(4);
        synchronized(foundServices) {
            foundServices.remove(device.nsdServiceName);
        }
        notifyServiceLost(device);
        pendingDevice = null;
        setupRetryCount = 0;
        synchronized (wsGattListeners) {
            for (Object wsGattListener : wsGattListeners) {
                ((UsbDiscoveryManager.MotWsGattListener) wsGattListener).onFailure(errorCode, error);
            }
        }
    }

    /**
     * Forwards each text frame from the socket to every MotWsGattListener.
     */
    @Override
    public final void onMessage(String message) {
        synchronized (wsGattListeners) {
            for (Object wsGattListener : wsGattListeners) {
                ((UsbDiscoveryManager.MotWsGattListener) wsGattListener).onMessage(message);
            }
        }
    }
}
