package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.service.beans.RdpDisplayData;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.service.RdpServiceHelper$ResolutionInfo;

/**
 * DelegateType's listener on the assist RdpServiceHelper: an RDP connect-state change goes to
 * DelegateType's listeners as event 5002 (RfaRdpViewModel reposts its connect result on it, LinkState
 * refreshes), as the app-stream listener sends 5000 and the hotspot helper 5001. The per-device mode,
 * resolution, disconnect and display-list events carry nothing DelegateType passes on.
 */
public final class RdpServiceListener implements RdpCallback {
    public final DelegateType repository;

    public RdpServiceListener(DelegateType repository) {
        this.repository = repository;
    }

    @Override
    public void onConnectStateChanged(int status) {
        this.repository.notifyListeners(5002);
    }

    @Override
    public void onDeviceModeChanged(DeviceBean device, int mode) {
    }

    @Override
    public void onResolutionChanged(DeviceBean device, RdpServiceHelper$ResolutionInfo resolution) {
    }

    @Override
    public void onDisconnected(DeviceBean device, int errorCode) {
    }

    @Override
    public void onResolutionListsSynced(DeviceBean device, RdpDisplayData data) {
    }
}
