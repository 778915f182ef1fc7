package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.service.beans.RdpDisplayData;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.service.AudioHelper;
import com.motorola.readyforassist.service.RdpServiceHelper$ResolutionInfo;

/**
 * RFAllowList's listener on the assist AppStreamHelper (service 15) and RdpServiceHelper (service 1): a
 * session of either connecting or ending is handed, as ServiceStateTask kind 1, to the audio helper's
 * single thread, where the allow list admits or drops the device.
 */
public final class R4ServicesStateListener implements DeviceCallback2, RdpCallback {
    public final RFAllowList allowList;

    public R4ServicesStateListener(RFAllowList allowList) {
        this.allowList = allowList;
    }

    private void post(int serviceId, boolean connected, DeviceBean device) {
        if (device != null) {
            AudioHelper.getInstance(this.allowList.context).executor
                    .execute(new ServiceStateTask(this.allowList, serviceId, connected, device, 1));
        }
    }

    @Override
    public void onDeviceFound(DeviceBean device) {
        post(15, true, device);
    }

    @Override
    public void onDeviceLost(DeviceBean device) {
        post(15, false, device);
    }

    @Override
    public void onConnectionChanged(long sessionId, boolean paused) {
    }

    @Override
    public void onConnected(DeviceBean device) {
        post(1, true, device);
    }

    @Override
    public void onDisconnected(DeviceBean device, int errorCode) {
        post(1, false, device);
    }

    @Override
    public void onConnectStateChanged(int status) {
    }

    @Override
    public void onDeviceModeChanged(DeviceBean device, int mode) {
    }

    @Override
    public void onResolutionChanged(DeviceBean device, RdpServiceHelper$ResolutionInfo resolution) {
    }

    @Override
    public void onResolutionListsSynced(DeviceBean device, RdpDisplayData data) {
    }
}
