package com.motorola.mobiledesktop;

import com.motorola.bleservice.device.discovery.BleDeviceScanResult;
import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.readyforassist.beans.DeviceBean;

import java.util.ArrayList;

/**
 * BleServiceManager's scan callback on the BLE service (the one stopScanDevice hands back). Each
 * successful result replaces the BLE device list of every discovery manager waiting in
 * mPendingList (BLE source "1", real id from the paired devices as DeviceEventTask does for mDNS
 * entries) and lets it merge the lists again on its own executor.
 */
public final class ConnectionCallbacks extends BleScanCallbackStub {
    public final BleServiceManager manager;

    public ConnectionCallbacks(BleServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onScanningResult(int status, BleDeviceScanResult result) {
        AssistLog.logInfo("BleServiceManager", "onScanningResult status:" + status + ", result:" + result);
        if (status != 0 || result == null || result.devices == null) {
            return;
        }
        ArrayList pending;
        synchronized (this.manager.mPendingList) {
            pending = new ArrayList(this.manager.mPendingList);
        }
        ArrayList devices = new ArrayList(result.devices);
        for (Object o : pending) {
            MotoDiscoveryManager discoveryManager = (MotoDiscoveryManager) o;
            discoveryManager.executor.submit(() -> {
                synchronized (discoveryManager) {
                    discoveryManager.bleDeviceList.clear();
                    for (Object d : devices) {
                        ReadyForDevice device = (ReadyForDevice) d;
                        DeviceBean deviceBean = new DeviceBean(device, "1");
                        deviceBean.setRealDeviceId(BleBroadcastHelper.findDeviceId(device.getDeviceId(), discoveryManager.serviceList));
                        discoveryManager.bleDeviceList.add(deviceBean);
                    }
                }
                discoveryManager.combineDeviceList();
            });
        }
    }
}
