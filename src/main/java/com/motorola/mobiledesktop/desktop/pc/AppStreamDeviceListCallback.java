package com.motorola.mobiledesktop.desktop.pc;

import java.util.List;

/**
 * AppStreamActivity's discovery callback (set on MotoDiscoveryManager between onResume and
 * onPause): each refreshed PC list is handed to the activity's device list adapter on the main
 * thread.
 */
public final class AppStreamDeviceListCallback implements PcViewCallback {
    public final AppStreamActivity activity;

    public AppStreamDeviceListCallback(AppStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onListRefresh(List<DeviceBean> deviceList) {
        activity.runOnUiThread(() -> activity.pcDeviceAdapter.updateDataset(deviceList));
    }
}
