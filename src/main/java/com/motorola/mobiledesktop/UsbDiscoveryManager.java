/*
 * Process-wide manager for USB-side device discovery. It keeps found devices keyed by service name
 * and sends this device's info as JSON over a WebSocket; after a successful send it schedules
 * message 4 for 20 seconds later. On failure or stop it drops devices and notifies the registered
 * listeners. devicesById, usbListeners and motoListeners are each guarded by locking on the
 * collection itself. A single-thread executor runs the discovery stop, and a main-looper handler
 * carries message 4, which is removed on any failure or stop.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Looper;

import com.motorola.mobiledesktop.mdns.NsdReadyForDevice;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.jmdns.JmDNS;

import org.json.JSONException;
import org.json.JSONObject;

public final class UsbDiscoveryManager {
    public final RdpNetworkManager usbHelper;
    public static UsbDiscoveryManager instance;
    public JmDNS jmdnsPrimary;
    public JmDNS jmdnsSecondary;
    public final WebSocketHolder wsGattManager;
    public final ExecutorService executor;
    /**
     * Static application context, set by the constructor and read by onDiscoveryFailure.
     */
    public static Context appContext;
    public final HashMap devicesById;
    public final TaggedHandler handler;
    public boolean isStarted = false;
    /**
     * When set, stopServiceDiscovery queues a stop task on the executor.
     */
    public boolean discovering;
    public final ArrayList usbListeners;
    public final DiscoveryServiceListener stopHandler;
    public final ArrayList motoListeners;

    public UsbDiscoveryManager(final Context context) {
        devicesById = new HashMap();
        executor = Executors.newSingleThreadExecutor();
        motoListeners = new ArrayList();
        handler = new TaggedHandler(this, Looper.getMainLooper(), 1);
        stopHandler = new DiscoveryServiceListener(this, 1);
        usbListeners = new ArrayList();
        wsGattManager = new WebSocketHolder(context, 6);
        // The WebSocket holder reports back to this manager through its callback field.
        wsGattManager.callback = this;
        usbHelper = RdpNetworkManager.getInstance(context);
        appContext = context.getApplicationContext();
    }

    /**
     * Later calls return the same instance whatever context they pass; only the first caller's
     * context is used to build it.
     */
    public static UsbDiscoveryManager getInstance(final Context context) {
        if (instance == null) {
            synchronized(UsbDiscoveryManager.class) {
                if (instance == null) {
                    instance = new UsbDiscoveryManager(context);
                }
            }
        }
        
        return instance;
    }

    public final void onDiscoveryFailure(NsdReadyForDevice device, String error) {
        // Priority order is USB (2), USB proxy (5), Wi-Fi Direct (3), Wi-Fi (1), then 0. The value
        // is used only in the log line.
        int deviceType = RdpNetworkManager.getInstance(appContext).getCurrentNetworkType();
        MotoDesktopLog.warnNoDetail("UsbDiscoveryManager", "onFailure: type=" + deviceType + " errorcode:" + "97 error:" + error);
        // Drops a pending message 4 so the one scheduled after sendReadyForInfo does not fire
        // after a failure.
        handler.removeMessages(4);
        synchronized(devicesById) {
            // Devices are keyed by nsdServiceName; removing a name that is not in the map does
            // nothing.
            devicesById.remove(device.nsdServiceName);
        }

        // Listeners are told about the loss even when the device was not in the map.
        notifyServiceLost(device);
        synchronized(usbListeners) {
            for (UsbEventListener listener : (ArrayList<UsbEventListener>) usbListeners) {
                // Only type-0 entries react: the USB channel (channel 0, RemoteFileSender) reports
                // its close to the connectivity manager it delivers to, as ConnectivityTask 4
                // (handleChannelClosed 0) on that manager's handler, once a delegate is set.
                // Other types are skipped.
                switch (listener.type) {
                    case 0:
                        {
                            LogFormatter2.debugConcat("onFailure error:", error, "R4UsbChannel");
                            // The owner of a type-0 entry must be a RemoteFileSender, or the cast
                            // throws.
                            ChannelCallback delegate = ((RemoteFileSender) listener.owner).delegate;
                            if (delegate != null) {
                                ConnectivityManager2 manager = (ConnectivityManager2) delegate.data;
                                ConnectivityTask task = new ConnectivityTask(manager, 4);
                                manager.executeHandler.post(task);
                            }
                            continue;
                        }
                    default:
                        continue;
                }
            }
        }
    }

    public final void notifyServiceLost(NsdReadyForDevice device) {
        // Runs while holding motoListeners; when called from stopServiceDiscovery, devicesById is
        // already held as well.
        synchronized(motoListeners) {
            for (com.motorola.mobiledesktop.mdns.UsbDiscoveryManager.MotDiscoveryListener listener : (ArrayList<com.motorola.mobiledesktop.mdns.UsbDiscoveryManager.MotDiscoveryListener>) motoListeners) {
                MotoDesktopLog.debug("MotoDiscoveryManager", "onServiceLost device:" + device);
                // The listener (MotoDiscoveryManager's adapter) moves the work onto its own
                // executor rather than running it inline.
                listener.onServiceLost(device);
            }
        }
    }

    public final void removeListener(UsbEventListener listener) {
        synchronized(usbListeners) {
            // Removes the first matching entry; an absent listener leaves the list unchanged.
            usbListeners.remove(listener);
        }
    }

    public final void sendReadyForInfo() {
        boolean sendData;
        WebSocketHolder wsGattManager = this.wsGattManager;
        // This context supplies every device field in the message.
        Context context = (Context) wsGattManager.context;
        try {
            JSONObject message = new JSONObject();
            // The top level holds action, deviceId, serviceId, status and ver, plus a nested
            // device object with id, name, form factor, os type, capability bits and a timestamp.
            message.put("action", 1);
            message.put("deviceId", Utils.getRealDeviceId(context));
            message.put("serviceId", 1);
            message.put("status", 1);
            message.put("ver", 3);
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("deviceId", Utils.getRealDeviceId(context));
            deviceInfo.put("deviceName", MotoSettingsUtils.getDeviceName(context));
            deviceInfo.put("type", DeviceFeatures.getFormFactor(context));
            deviceInfo.put("os", DeviceFeatures.getArcDeviceType(context));
            int cap = ReadyForCapabilityManager.getInstance(context).getFullCapability();
            deviceInfo.put("cap", cap);
            // Timestamp in whole seconds: 1700000000123 ms becomes 1700000000.
            deviceInfo.put("Timestamp", System.currentTimeMillis() / 1000L);
            message.put("device", deviceInfo);
            String text = message.toString();
            okhttp3.WebSocket socket = (okhttp3.WebSocket) wsGattManager.webSocket;
            // A null socket counts as a failed send.
            if (socket != null) {
                sendData = socket.send(text);
            } else {
                MotoDesktopLog.debug("UsbWsGattManager", "sendData: mWebSocket is null");
                sendData = false;
            }

            MotoDesktopLog.debug("UsbWsGattManager", "sendReadyForInfo:" + message.toString() + " binary cap:" + Integer.toBinaryString(cap) + " ret:" + sendData);
        } catch (JSONException e) {
            MotoDesktopLog.warnNoDetail("UsbWsGattManager", "sendReadyForInfo:" + e.getMessage());
            sendData = false;
        }

        // Only a successful send schedules message 4, after 20000 ms.
        if (sendData) {
            this.handler.sendEmptyMessageDelayed(4, 20000L);
        }

    }

    public final void stopServiceDiscovery() {
        MotoDesktopLog.debug("UsbDiscoveryManager", "stopServiceDiscovery");
        isStarted = false;
        // The stop task runs on the executor only while discovery is marked active; everything
        // below runs regardless.
        if (discovering) {
            DiscoveryRunnable stopper = new DiscoveryRunnable(this, 0);
            this.executor.execute(stopper);
        }

        this.handler.removeMessages(4);
        WebSocketHolder wsGattManager = this.wsGattManager;
        MotoDesktopLog.debug("UsbWsGattManager", "closeWs");
        // Closes the socket and forgets it, so a later sendReadyForInfo logs and reports false.
        wsGattManager.disconnect();
        // Every tracked device is reported lost before the map is cleared, and the lock on
        // devicesById keeps a concurrent failure from removing entries during the loop.
        synchronized(devicesById) {
            for (NsdReadyForDevice device : (Collection<NsdReadyForDevice>) devicesById.values()) {
                notifyServiceLost(device);
            }
            devicesById.clear();
        }
    }
}
