package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.mobiledesktop.mdns.NsdReadyForDevice;
import com.motorola.readyforassist.beans.DeviceBean;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * An mDNS found (found = 1) or lost (found = 0) event of the Ready For Assist discovery manager,
 * run on its executor. A found device enters dnsDeviceList (source "2", the mDNS channel that
 * combineDeviceList merges with the BLE one as "2,1") in place of an earlier entry for the same
 * device; a lost device leaves it. The combined list is rebuilt after either event.
 */
public final class DeviceEventTask implements Runnable {
    public final MotoDiscoveryManager manager;
    public final NsdReadyForDevice device;
    public final int found;

    public DeviceEventTask(MotoDiscoveryManager manager, NsdReadyForDevice device, int found) {
        this.manager = manager;
        this.device = device;
        this.found = found;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MotoDiscoveryManager manager = this.manager;
        DeviceBean deviceBean = new DeviceBean(this.device, "2");
        // The real id comes from the paired devices, as for the BLE entries.
        String realId = BleBroadcastHelper.findDeviceId(this.device.getDeviceId(), manager.serviceList);
        deviceBean.setRealDeviceId(realId);
        synchronized (manager) {
            ArrayList dnsDeviceList = manager.dnsDeviceList;
            Iterator it = dnsDeviceList.iterator();
            while (it.hasNext()) {
                DeviceBean existing = (DeviceBean) it.next();
                if (MotoDiscoveryManager.isSameDevice(existing, deviceBean)) {
                    it.remove();
                }
            }
            if (this.found == 1) {
                dnsDeviceList.add(deviceBean);
            }
            AssistLog.logInfo("R4ADiscoveryManager", (this.found == 1 ? "mdns device found:" : "mdns device lost:")
                    + deviceBean + (TextUtils.isEmpty(realId) ? "" : " realDeviceId:" + realId));
        }
        manager.combineDeviceList();
    }
}
