package com.motorola.mobiledesktop.mdns;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Message;

import com.motorola.mobiledesktop.MotoDesktopLog;

import java.util.Map;

/**
 * Resolves one "_readyfor._tcp." service found over the USB network for UsbDiscoveryManager.
 * A resolved record becomes an NsdReadyForDevice, is stored under its service name, reported
 * found, and its web socket is set up. A failed resolve is queued again (message 5) after 3 s
 * while fewer than 5 resolves were queued.
 */
public final class UsbResolveListener implements NsdManager.ResolveListener {
    public final UsbDiscoveryManager manager;
    public final NsdServiceInfo serviceInfo;

    public UsbResolveListener(UsbDiscoveryManager manager, NsdServiceInfo serviceInfo) {
        this.manager = manager;
        this.serviceInfo = serviceInfo;
    }

    @Override
    public final void onResolveFailed(NsdServiceInfo info, int errorCode) {
        UsbDiscoveryManager manager = this.manager;
        MotoDesktopLog.debug("UsbDiscoveryManager", "onResolveFailed serviceInfo:" + info + ",error:" + errorCode);
        manager.resolveListener = null;
        if (manager.resolveCount >= 5) {
            return;
        }
        Message message = manager.handler.obtainMessage(5);
        message.obj = this.serviceInfo;
        manager.handler.sendMessageDelayed(message, 3000L);
    }

    @Override
    public final void onServiceResolved(NsdServiceInfo info) {
        UsbDiscoveryManager manager = this.manager;
        MotoDesktopLog.debug("UsbDiscoveryManager", "onServiceResolved serviceInfo:" + info);
        manager.resolveListener = null;
        if (info == null || info.getHost() == null) {
            return;
        }
        NsdReadyForDevice device;
        try {
            device = new NsdReadyForDevice();
            device.hostIp = info.getHost().getHostAddress();
            device.post = info.getPort();
            Map<String, byte[]> attributes = info.getAttributes();
            if (attributes != null) {
                if (attributes.get("deviceName") != null) {
                    device.setDeviceName(new String(attributes.get("deviceName")));
                }
                if (attributes.get("deviceId") != null) {
                    device.setDeviceId(new String(attributes.get("deviceId")));
                }
                if (attributes.get("cap") != null) {
                    device.setCapabilities(Integer.parseInt(new String(attributes.get("cap"))));
                }
                if (attributes.get("type") != null) {
                    device.setDeviceType((short) Integer.parseInt(new String(attributes.get("type"))));
                }
                if (attributes.get("os") != null) {
                    device.setDeviceOs((short) Integer.parseInt(new String(attributes.get("os"))));
                }
                if (attributes.get("fp") != null) {
                    device.fingerprint = new String(attributes.get("fp"));
                }
                if (attributes.get("timestamp") != null) {
                    device.setTimestamp(System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            MotoDesktopLog.error("UsbDiscoveryManager", "convertReadyForDevice", e);
            return;
        }
        device.nsdServiceName = info.getServiceName();
        synchronized (manager.foundServices) {
            manager.foundServices.put(info.getServiceName(), device);
            synchronized (manager.discoveryListeners) {
                for (Object listener : manager.discoveryListeners) {
                    ((UsbDiscoveryManager.MotDiscoveryListener) listener).onServiceFound(device);
                }
            }
        }
        manager.pendingDevice = device;
        manager.wsGattManager.setupWs(device);
    }
}
