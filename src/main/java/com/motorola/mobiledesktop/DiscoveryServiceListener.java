/*
 * Receives jmDNS service events and turns resolved services into NsdReadyForDevice records for one
 * of two owners, chosen by kind: 0 means a HotspotController and any other value means a
 * UsbDiscoveryManager. Added events are only logged. A resolve reads the service's host addresses,
 * port and TXT properties into a record, stores it in the owner's map under the service name and
 * then hands it to the owner's listeners. A remove deletes by that same name and reports the loss.
 * The owner's maps and listener lists are locked each time they are touched here.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.mobiledesktop.mdns.NsdReadyForDevice;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

public final class DiscoveryServiceListener implements ServiceListener {
    /**
     * Cast to HotspotController when kind is 0 and to UsbDiscoveryManager otherwise, so a
     * mismatched pair fails with ClassCastException on the first remove or resolve.
     */
    public final Object owner;
    /**
     * Only 0 is tested; every other value, negative ones included, takes the USB branch.
     */
    public final int kind;

    public DiscoveryServiceListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Only logs, under the tag of the branch chosen by kind; no record is built or stored until
     * the service is resolved.
     */
    @Override
    public final void serviceAdded(ServiceEvent event) {
        switch (this.kind) {
            case 0:
                MotoDesktopLog.debug("MdnsDiscoveryManager", "serviceAdded:" + event.getInfo());
                return;
            default:
                MotoDesktopLog.debug("UsbDiscoveryManager", "serviceAdded:" + event.getInfo());
                return;
        }
    }

    @Override
    public final void serviceRemoved(ServiceEvent event) {
        switch (this.kind) {
            case 0:
                MotoDesktopLog.debug("MdnsDiscoveryManager", "serviceRemoved:" + event.getInfo());
                HotspotController manager = (HotspotController) this.owner;
                NsdReadyForDevice mdnsDeviceInfo;
                // Locked on the same map object as the put in onMdnsServiceResolved, so a put and
                // a remove for one name do not interleave.
                synchronized ((ConcurrentHashMap) manager.devices) {
                    mdnsDeviceInfo = (NsdReadyForDevice) ((ConcurrentHashMap) manager.devices).remove(event.getName());
                }
                // A name that was never stored, for example one rejected while resolving, gives
                // null here and nothing further happens.
                if (mdnsDeviceInfo != null) {
                    // The socket is closed only when it is connected to the lost device's hostIp,
                    // so a link to another device is kept.
                    if (((WebSocketHolder) manager.socketHolder).isConnected(mdnsDeviceInfo.hostIp)) {
                        ((WebSocketHolder) manager.socketHolder).disconnect();
                    }
                    manager.notifyDeviceLost(mdnsDeviceInfo);
                    return;
                }
                return;
            default:
                MotoDesktopLog.debug("UsbDiscoveryManager", "serviceRemoved:" + event.getInfo());
                UsbDiscoveryManager manager0 = (UsbDiscoveryManager) this.owner;
                // The removed value goes to notifyServiceLost as returned, null when the name was
                // never stored, and the call runs while the map lock is still held.
                synchronized (manager0.devicesById) {
                    NsdReadyForDevice deviceInfo = (NsdReadyForDevice) manager0.devicesById.remove(event.getName());
                    manager0.notifyServiceLost(deviceInfo);
                }
        }
    }

    /**
     * Kind 0 is handed to onMdnsServiceResolved; the other branch converts inline, keeps a record
     * even when no address matched, and also reads appVer, verCode, verName and scType.
     */
    @Override
    public final void serviceResolved(ServiceEvent event) {
        switch (this.kind) {
            case 0:
                onMdnsServiceResolved(event);
                return;
            default:
                MotoDesktopLog.debug("UsbDiscoveryManager", "serviceResolved:" + event.getInfo());
                UsbDiscoveryManager manager = (UsbDiscoveryManager) this.owner;
                NsdReadyForDevice deviceInfo = null;
                // A null ServiceInfo skips everything, so nothing is stored or announced.
                if (event.getInfo() != null) {
                    try {
                        ServiceInfo resolveInfo = event.getInfo();
                        deviceInfo = new NsdReadyForDevice();
                        // Every address is kept; hostIp below is the one picked from them, and it
                        // keeps the record's default when none matches.
                        deviceInfo.hostIps = resolveInfo.getHostAddresses();
                        for (String ip : resolveInfo.getHostAddresses()) {
                            String peerIp = Utils.defaultStringValue;
                            ExecutorService executor = NetUtils.sExecutor;
                            // An empty address or peer string skips this address instead of
                            // failing the parse.
                            if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(peerIp)) {
                                continue;
                            }
                            byte[] ipBytes;
                            byte[] peerBytes;
                            try {
                                InetAddress ipAddress = InetAddress.getByName(ip);
                                InetAddress peerAddress = InetAddress.getByName(peerIp);
                                ipBytes = ipAddress.getAddress();
                                peerBytes = peerAddress.getAddress();
                            } catch (UnknownHostException e) {
                                continue;
                            }
                            // the address is taken when its first two bytes match the peer's
                            if (ipBytes[0] == peerBytes[0] && ipBytes[1] == peerBytes[1]) {
                                deviceInfo.hostIp = ip;
                                break;
                            }
                        }
                        deviceInfo.post = resolveInfo.getPort();
                        if (resolveInfo.getPropertyString("deviceName") != null) {
                            deviceInfo.setDeviceName(resolveInfo.getPropertyString("deviceName"));
                        }
                        if (resolveInfo.getPropertyString("deviceId") != null) {
                            deviceInfo.setDeviceId(resolveInfo.getPropertyString("deviceId"));
                        }
                        if (resolveInfo.getPropertyString("cap") != null) {
                            // A non-numeric cap, type, os, verCode or scType throws
                            // NumberFormatException, which the catch below turns into a null
                            // record, so the whole service is ignored.
                            deviceInfo.setCapabilities(Integer.parseInt(resolveInfo.getPropertyString("cap")));
                        }
                        if (resolveInfo.getPropertyString("type") != null) {
                            // The cast keeps only the low 16 bits, so a type of 70000 is stored as
                            // 4464.
                            deviceInfo.setDeviceType((short) Integer.parseInt(resolveInfo.getPropertyString("type")));
                        }
                        if (resolveInfo.getPropertyString("os") != null) {
                            deviceInfo.setDeviceOs((short) Integer.parseInt(resolveInfo.getPropertyString("os")));
                        }
                        // Only the presence of the timestamp property counts; its value is ignored
                        // and the local clock is recorded.
                        if (resolveInfo.getPropertyString("timestamp") != null) {
                            deviceInfo.setTimestamp(System.currentTimeMillis());
                        }
                        if (resolveInfo.getPropertyString("fp") != null) {
                            deviceInfo.hostName = resolveInfo.getPropertyString("fp");
                        }
                        if (resolveInfo.getPropertyString("appVer") != null) {
                            deviceInfo.appVer = resolveInfo.getPropertyString("appVer");
                        }
                        if (resolveInfo.getPropertyString("verCode") != null) {
                            deviceInfo.verCode = Long.parseLong(resolveInfo.getPropertyString("verCode"));
                        }
                        if (resolveInfo.getPropertyString("verName") != null) {
                            deviceInfo.verName = resolveInfo.getPropertyString("verName");
                        }
                        if (resolveInfo.getPropertyString("scType") != null) {
                            deviceInfo.scType = Integer.parseInt(resolveInfo.getPropertyString("scType"));
                        }
                        MotoDesktopLog.debug("UsbDiscoveryManager", "convertReadyForDevice:" + deviceInfo);
                    } catch (Exception e) {
                        MotoDesktopLog.errorWithThrowable("UsbDiscoveryManager", "convertReadyForDevice", e);
                        // Any failure in conversion drops the whole record rather than keeping a
                        // partial one.
                        deviceInfo = null;
                    }
                    if (deviceInfo != null) {
                        // The record, the map below and serviceRemoved all key on the jmDNS
                        // service name.
                        deviceInfo.nsdServiceName = event.getName();
                        synchronized (manager.devicesById) {
                            // A second resolve of the same name replaces the earlier record.
                            manager.devicesById.put(event.getName(), deviceInfo);
                        }
                        // The map entry is in place before any listener is told; every listener
                        // gets the same record object, in list order, while motoListeners stays
                        // locked.
                        synchronized (manager.motoListeners) {
                            Iterator<com.motorola.mobiledesktop.mdns.UsbDiscoveryManager.MotDiscoveryListener> it = ((ArrayList<com.motorola.mobiledesktop.mdns.UsbDiscoveryManager.MotDiscoveryListener>) manager.motoListeners).iterator();
                            while (it.hasNext()) {
                                com.motorola.mobiledesktop.mdns.UsbDiscoveryManager.MotDiscoveryListener listener = it.next();
                                MotoDesktopLog.debug("MotoDiscoveryManager", "onServiceFound device:" + deviceInfo);
                                // Each listener (MotoDiscoveryManager's adapter) moves the work onto
                                // its own executor, not the jmDNS callback thread.
                                listener.onServiceFound(deviceInfo);
                            }
                        }
                        // After the listeners, a TaskRunnable8 built from the manager and the
                        // record, with kind 0, is handed to the manager's executor.
                        manager.executor.execute(new TaskRunnable8(manager, deviceInfo, 0));
                        MotoDesktopLog.info("UsbDiscoveryManager", "onServiceFound:" + event.getName());
                    }
                }
        }
    }

    /**
     * Converts a resolved service for a HotspotController owner and announces it only if hostIp
     * and hostName (from fp) are non-empty, the port is nonzero and none of its addresses equals
     * listController's localIpAddress. Every way out of the convert block except break convert
     * ends at deviceInfo = null, so rejections and exceptions share one exit.
     */
    private final void onMdnsServiceResolved(ServiceEvent event) {
        MotoDesktopLog.debug("MdnsDiscoveryManager", "serviceResolved:" + event.getInfo());
        HotspotController manager = (HotspotController) this.owner;
        NsdReadyForDevice deviceInfo = null;
        if (event.getInfo() != null) {
            RdpNetworkManager settings = (RdpNetworkManager) manager.settings;
            convert:
            {
                try {
                    ServiceInfo resolveInfo = event.getInfo();
                    deviceInfo = new NsdReadyForDevice();
                    deviceInfo.hostIps = resolveInfo.getHostAddresses();
                    // The listController address is tried first; the wifiDirectController address
                    // is used only when that leaves hostIp empty.
                    String matchIp = HotspotController.matchHostAddress(settings.listController.localIpAddress, resolveInfo.getHostAddresses());
                    if (matchIp != null) {
                        deviceInfo.hostIp = matchIp;
                    }
                    if (TextUtils.isEmpty(deviceInfo.hostIp)) {
                        matchIp = HotspotController.matchHostAddress(settings.wifiDirectController.localWfdIp, resolveInfo.getHostAddresses());
                        if (matchIp != null) {
                            deviceInfo.hostIp = matchIp;
                        }
                    }
                    deviceInfo.post = resolveInfo.getPort();
                    String[] hostAddresses = resolveInfo.getHostAddresses();
                    int length = hostAddresses.length;
                    int i = 0;
                    // Every host address is scanned before any property is read; reaching the end
                    // without a self match enters the property block, while a match breaks out to
                    // the null assignment.
                    while (true) {
                        if (i >= length) {
                            if (resolveInfo.getPropertyString("deviceName") != null) {
                                deviceInfo.setDeviceName(resolveInfo.getPropertyString("deviceName"));
                            }
                            if (resolveInfo.getPropertyString("deviceId") != null) {
                                deviceInfo.setDeviceId(resolveInfo.getPropertyString("deviceId"));
                            }
                            if (resolveInfo.getPropertyString("cap") != null) {
                                // A non-numeric cap, type or os throws and the record is
                                // discarded; type and os are cut to 16 bits as in the USB branch.
                                deviceInfo.setCapabilities(Integer.parseInt(resolveInfo.getPropertyString("cap")));
                            }
                            if (resolveInfo.getPropertyString("type") != null) {
                                deviceInfo.setDeviceType((short) Integer.parseInt(resolveInfo.getPropertyString("type")));
                            }
                            if (resolveInfo.getPropertyString("os") != null) {
                                deviceInfo.setDeviceOs((short) Integer.parseInt(resolveInfo.getPropertyString("os")));
                            }
                            if (resolveInfo.getPropertyString("timestamp") != null) {
                                deviceInfo.setTimestamp(System.currentTimeMillis());
                            }
                            if (resolveInfo.getPropertyString("fp") != null) {
                                deviceInfo.hostName = resolveInfo.getPropertyString("fp");
                            }
                            // Example: a service with port 0, or with an empty fp value, breaks
                            // here and is discarded even though every field parsed.
                            if (TextUtils.isEmpty(deviceInfo.hostIp) || TextUtils.isEmpty(deviceInfo.hostName) || deviceInfo.post == 0) {
                                break;
                            }
                            MotoDesktopLog.debug("MdnsDiscoveryManager", "convertReadyForDevice:" + deviceInfo);
                            // Leaving the labeled block this way is the only route that skips the
                            // null assignment below.
                            break convert;
                        } else if (Objects.equals(settings.listController.localIpAddress, hostAddresses[i])) {
                            // a service that carries the controller's own host IP is dropped
                            break;
                        } else {
                            i++;
                        }
                    }
                } catch (Exception e) {
                    MotoDesktopLog.errorWithThrowable("MdnsDiscoveryManager", "convertReadyForDevice", e);
                }
                // Reached after a self-address match, a failed check or a caught exception.
                deviceInfo = null;
            }
            if (deviceInfo != null) {
                deviceInfo.nsdServiceName = event.getName();
                synchronized ((ConcurrentHashMap) manager.devices) {
                    ((ConcurrentHashMap) manager.devices).put(event.getName(), deviceInfo);
                }
                // Locks nest as mdnsManagers and then each manager's pendingMessages, and other
                // code holding both needs the same order; every NsdDeviceListener of every manager
                // gets the same record.
                synchronized ((ArrayList) manager.mdnsManagers) {
                    Iterator<MdnsManager> it = ((ArrayList<MdnsManager>) manager.mdnsManagers).iterator();
                    while (it.hasNext()) {
                        MdnsManager listener = it.next();
                        synchronized (listener.pendingMessages) {
                            Iterator<NsdDeviceListener> it2 = ((ArrayList<NsdDeviceListener>) listener.pendingMessages).iterator();
                            while (it2.hasNext()) {
                                it2.next().onDeviceFound(deviceInfo);
                            }
                        }
                    }
                }
            }
        }
    }
}
