/*
 * Relays mDNS discovery events to MotoDiscoveryManager: each event is logged, then work is queued
 * on the manager's executor. A found device always queues a DelayedRemoteTask built from this
 * listener alone. A lost device queues a TaskRunnable4 that carries the device.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.mdns.NsdReadyForDevice;

public final class DiscoveryListener implements NsdDeviceListener {
    public DiscoveryListener(MotoDiscoveryManager bleServicePolicy) {
        this.manager = bleServicePolicy;
    }

    @Override
    public final void onDeviceFound(NsdReadyForDevice nsdReadyForDevice) {
        MotoDesktopLog.debug("MotoDiscoveryManager", "Wifi mDNS onServiceFound device:" + nsdReadyForDevice);
        this.manager.executor.execute(new DelayedRemoteTask(this, 19));
    }

    @Override
    public final void onDeviceLost(NsdReadyForDevice nsdReadyForDevice) {
        MotoDesktopLog.debug("MotoDiscoveryManager", "Wifi mDNS onServiceLost device:" + nsdReadyForDevice);
        // A lost device that is null or has no host IP is only logged as a warning and queues
        // nothing; the found path makes no such check.
        if (nsdReadyForDevice != null && !TextUtils.isEmpty(nsdReadyForDevice.hostIp)) {
            this.manager.executor.execute(new TaskRunnable4(this, nsdReadyForDevice, 25));
        } else {
            MotoDesktopLog.warnNoDetail("MotoDiscoveryManager", "Wifi mDNS don't has ipv4 ip:" + nsdReadyForDevice);
        }
    }

    public final MotoDiscoveryManager manager;
}
