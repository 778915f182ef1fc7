/*
 * Discovers services of one fixed DNS-SD type through the platform NsdManager. It resolves the
 * found services one at a time, parses each one's TXT attributes into a device record and reports
 * additions and removals to registered listeners. Discovery callbacks push found services onto a
 * shared pending queue and call resolveNext. resolveNext takes the head of that queue and starts a
 * resolve only while none is in flight, and each resolve callback clears the in-flight flag.
 * Failed resolves and failed stops are retried through delayed messages to a main-looper handler,
 * and resolved devices are kept in a map keyed by service name that lost-service callbacks prune.
 */
package com.motorola.mobiledesktop.mdns;

import com.motorola.mobiledesktop.MotoDesktopLog;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import com.motorola.mobiledesktop.MiscUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Use Nsd to discovery a "_readyformdns._tcp" service.
 *
 * Message to {@link #handler}:
 *
 * {@code MSG_START_DISCOVERY}
 * {@code MSG_RESTART_DISCOVERY}
 * {@code MSG_RESOLVE_FAILED}:
 */
public final class MdnsDiscoveryManager {
    private static final String TAG = "MdnsDiscoveryManager";
    private static final String MDNS_SERVICE_TYPE = "_readyformdns._tcp.";
    /**
     * Retry cap counted against resolveRetries: failures seen at counts 0 to 4 are each requeued
     * and the count is raised to 5, so a failure at 5 is dropped, giving one attempt plus five
     * retries after the last success.
     */
    private static final int MAX_RESOLVE_RETRIES = 5;
    /**
     * Gate for MSG_START_DISCOVERY: the handler starts discovery only while this is true.
     */
    public boolean discoveryRequested = false;
    /**
     * listeners for onServiceFound, onServiceLost
     */
    public final ArrayList<MdnsDiscoveryListener> listeners = new ArrayList<>();
    /**
     * Resolved devices keyed by NSD service name, guarded by the map's own monitor rather than the
     * manager's; MdnsManager.getDevices reads it under the same lock.
     */
    public final HashMap<String, NsdReadyForDevice> devicesByName = new HashMap<>();
    public final WsGattClientManager gattClient;
    public final NsdManager nsdManager;
    /**
     * DiscoverListener for NsdManager
     */
    public NsdManager.DiscoveryListener discoveryListener;
    /**
     * ResolveListener for NsdManager
     */
    public NsdManager.ResolveListener resolveListener;
    /**
     * Shared across all services, not per service: raised on the handler each time a failed
     * service is requeued and reset to 0 by any successful resolve.
     */
    public int resolveRetries = 0;
    /**
     * FIFO queue of services waiting to resolve, guarded by the manager's monitor; the same
     * service can appear more than once if it is found repeatedly.
     */
    public final ArrayList<NsdServiceInfo> pendingServices = new ArrayList<>();
    /**
     * True while one NsdManager resolve is outstanding; resolveNext refuses to start another until
     * a resolve callback clears it.
     */
    public boolean resolving = false;

    private static final int MSG_START_DISCOVERY = 2;
    private static final int MSG_RESTART_DISCOVERY = 3;
    private static final int MSG_RESOLVE_FAILED = 5;
    /**
     * Bound to the main looper, so retries and restarts scheduled from NSD callbacks run on the
     * main thread whatever thread delivered the callback.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START_DISCOVERY:
                    if (discoveryRequested) {
                        startDiscovery();
                    }
                    break;
                case MSG_RESTART_DISCOVERY:
                    // Messages sent with sendEmptyMessageDelayed carry no obj, so after the stop
                    // the fall-through below does nothing for them.
                    stopDiscovery();
                    // falls through to requeue a pending service, if any
                case MSG_RESOLVE_FAILED:
                    if (msg.obj != null) {
                        synchronized (MdnsDiscoveryManager.this) {
                            // Each requeue raises the shared counter and puts the service at the
                            // back of the queue.
                            resolveRetries++;
                            pendingServices.add((NsdServiceInfo) msg.obj);
                        }
                        resolveNext();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * discovery of "_readyformdns._tcp."
     */
    public MdnsDiscoveryManager(@NonNull Context ctx) {
        nsdManager = (NsdManager) ctx.getSystemService(Context.NSD_SERVICE);
        gattClient = new WsGattClientManager();
    }

    /**
     * Returns false without doing anything while a discovery listener is held, so repeated calls
     * don't register a second one; otherwise it builds a fresh listener and returns true before
     * NSD confirms the start.
     */
    public final boolean startDiscovery() {
        if (discoveryListener != null) {
            MotoDesktopLog.info(TAG, "already discovery");
            return false;
        }
        discoveryListener = new NsdManager.DiscoveryListener() {
            @Override
            public void onStartDiscoveryFailed(String s, int i) {
                MotoDesktopLog.debug(TAG, "onStartDiscoveryFailed serviceType:" + s + " errorCode:" + i);
                // Clearing the field first makes the following stopDiscovery a no-op, so no stop
                // is requested for a discovery that never started.
                discoveryListener = null;
                handler.removeMessages(MSG_START_DISCOVERY);
                stopDiscovery();
            }

            @Override
            public void onStopDiscoveryFailed(String s, int i) {
                MotoDesktopLog.debug(TAG, "onStopDiscoveryFailed serviceType:" + s + " errorCode:" + i);
                // Puts the listener back so the delayed restart's stopDiscovery has something to
                // stop again 5 s later.
                discoveryListener = this;
                handler.sendEmptyMessageDelayed(MSG_RESTART_DISCOVERY, 5_000);
            }

            @Override
            public void onDiscoveryStarted(String s) {
                MiscUtils.logDebug("onDiscoveryStarted serviceType:", s, TAG);
            }

            @Override
            public void onDiscoveryStopped(String s) {
                MiscUtils.logDebug("onDiscoveryStopped serviceType:", s, TAG);
            }

            @Override
            public void onServiceFound(NsdServiceInfo info) {
                MotoDesktopLog.debug(TAG, "onServiceFound serviceInfo:" + info);
                // Only the exact type string, trailing dot included, is queued; any other type NSD
                // reports is ignored.
                if (MDNS_SERVICE_TYPE.equals(info.getServiceType())) {
                    synchronized (MdnsDiscoveryManager.this) {
                        pendingServices.add(info);
                    }
                    resolveNext();
                }
            }

            @Override
            public void onServiceLost(NsdServiceInfo info) {
                MotoDesktopLog.debug(TAG, "onServiceLost serviceInfo:" + info);
                NsdReadyForDevice dev = null;
                if (info != null) {
                    synchronized (devicesByName) {
                        dev = devicesByName.remove(info.getServiceName());
                    }
                    if (dev != null) {
                        // The client WebSocket is closed only when it is connected to the lost
                        // device's address, so a connection to another device stays open.
                        if (gattClient.isConnectedTo(dev.hostIp)) {
                            gattClient.closeWs();
                        }
                        notifyServiceLost(dev);
                    }
                }

                // Drops every queued entry with the lost name, scanning from the end so removals
                // don't shift indices still to visit; e.g. queue [A, B, A] with A lost becomes
                // [B].
                synchronized (MdnsDiscoveryManager.this) {
                    for (int k = pendingServices.size() - 1; k >= 0; k--) {
                        NsdServiceInfo p = pendingServices.get(k);
                        if (info != null && p != null && info.getServiceName() != null
                                && info.getServiceName().equals(p.getServiceName())) {
                            pendingServices.remove(k);
                        }
                    }
                }

                // An in-flight resolve is left to finish; resolveNext starts another one only
                // when none is outstanding.
                resolveNext();
            }
        };

        nsdManager.discoverServices(MDNS_SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener);

        return true;
    }

    public final void notifyServiceLost(@NonNull NsdReadyForDevice nsdRFD) {
        synchronized (listeners) {
            for (final MdnsDiscoveryListener listener : listeners) {
                listener.onServiceLost(nsdRFD);
            }
        }
    }

    /**
     * Synchronized on the manager, like the queue edits, so the queue check and the flag change
     * happen together; null entries are skipped by recursing. The callbacks clear resolveListener,
     * so the next call normally builds a new listener that captures its own service for retries.
     */
    public final synchronized void resolveNext() {
        if (resolving) return; // one resolve at a time

        if (pendingServices.isEmpty()) return;

        NsdServiceInfo service = pendingServices.remove(0);

        if (service == null) {
            resolveNext();
            return;
        }
        resolving = true;

        if (resolveListener == null) {
            resolveListener = new NsdManager.ResolveListener() {

                @Override
                public void onResolveFailed(NsdServiceInfo serviceInfo, int i) {
                    MotoDesktopLog.debug(TAG, "onResolveFailed serviceInfo:" + serviceInfo + ",error:" + i);
                    resolveListener = null;
                    resolving = false;
                    // At the cap the service is dropped with resolving already false; the next
                    // queued service then starts on the next found or lost event.
                    if (resolveRetries >= MAX_RESOLVE_RETRIES) return;
                    Message msg = handler.obtainMessage(MSG_RESOLVE_FAILED);
                    msg.obj = service;
                    // The failed service is requeued from the handler after 3 s rather than at
                    // once.
                    handler.sendMessageDelayed(msg, 3_000);
                }

                @Override
                public void onServiceResolved(NsdServiceInfo serviceInfo) {
                    MotoDesktopLog.debug(TAG, "onServiceResolved serviceInfo:" + serviceInfo);
                    resolveListener = null;
                    resolveRetries = 0;
                    resolving = false;

                    // The next queued resolve is started before this result is parsed, so the
                    // queue keeps moving even when the parsing below returns early or throws.
                    resolveNext();

                    if (serviceInfo == null || serviceInfo.getHost() == null) return;
                    if (serviceInfo.getAttributes() == null) return;
                    NsdReadyForDevice dev = null;
                    // TXT values are decoded with the platform default charset; a non-numeric cap,
                    // type or os throws NumberFormatException, caught below, and the whole device
                    // is discarded.
                    try {
                        final Map<String, byte[]> attributes = serviceInfo.getAttributes();
                        final NsdReadyForDevice parsed = new NsdReadyForDevice();
                        parsed.hostIp = serviceInfo.getHost().getHostAddress();
                        parsed.post = serviceInfo.getPort();
                        if (attributes.containsKey("deviceName") && attributes.get("deviceName") != null) {
                            parsed.setDeviceName(new String(attributes.get("deviceName")));
                        }
                        if (attributes.containsKey("deviceId") && attributes.get("deviceId") != null) {
                            parsed.setDeviceId(new String(attributes.get("deviceId")));
                        }
                        if (attributes.containsKey("cap") && attributes.get("cap") != null) {
                            parsed.setCapabilities(Integer.parseInt(new String(attributes.get("cap"))));
                        }
                        if (attributes.containsKey("type") && attributes.get("type") != null) {
                            // Parsed as int and then narrowed, so an out-of-range value wraps:
                            // "70000" becomes 4464.
                            parsed.setDeviceType((short) Integer.parseInt(new String(attributes.get("type"))));
                        }
                        if (attributes.containsKey("os") && attributes.get("os") != null) {
                            parsed.setDeviceOs((short) Integer.parseInt(new String(attributes.get("os"))));
                        }
                        if (attributes.containsKey("timestamp") && attributes.get("timestamp") != null) {
                            // stores the local time the record was seen, not the advertised value
                            parsed.setTimestamp(System.currentTimeMillis());
                        }
                        if (attributes.containsKey("fp") && attributes.get("fp") != null) {
                            parsed.fingerprint = new String(attributes.get("fp"));
                        }
                        dev = parsed;
                    } catch (Exception e) {
                        MotoDesktopLog.error(TAG, "convertReadyForDevice", e);
                    }

                    if (dev != null) {
                        // Keeps a device unless its os is 1 with a type other than 2; e.g. os 1
                        // with type 2 is kept, os 1 with type 3 is dropped, and os 0 is kept with
                        // any type.
                        if (dev.getDeviceOs() != 1
                                || (dev.getDeviceOs() == 1 && dev.getDeviceType() == 2)) {
                            dev.nsdServiceName = serviceInfo.getServiceName();
                            synchronized (devicesByName) {
                                // A service resolved again under the same name replaces the
                                // earlier entry, and listeners get onServiceFound a second time.
                                devicesByName.put(serviceInfo.getServiceName(), dev);
                            }
                            synchronized (listeners) {
                                for (final MdnsDiscoveryListener listener : listeners) {
                                    listener.onServiceFound(dev);
                                }
                            }
                        }
                    }
                }
            };
        }
        nsdManager.resolveService(service, resolveListener);
    }

    /**
     * Only the fields are cleared; a resolve already in flight still reports to the listener
     * object NSD holds, and that callback clears resolving.
     */
    public final void stopDiscovery() {
        if (discoveryListener != null) {
            nsdManager.stopServiceDiscovery(discoveryListener);
            discoveryListener = null;
            resolveListener = null;
        }
    }

    /**
     * Calls arrive while the manager holds the listeners monitor, on whichever thread delivered
     * the NSD resolve or lost callback.
     */
    public interface MdnsDiscoveryListener {
        void onServiceFound(NsdReadyForDevice dev);
        void onServiceLost(NsdReadyForDevice dev);
    }

}
