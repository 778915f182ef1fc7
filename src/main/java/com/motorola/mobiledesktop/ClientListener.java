package com.motorola.mobiledesktop;

import com.alvonor.smartconnect.plugin.bean.CastPhoneStateData;
import com.google.gson.Gson;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.RdpDisplayData;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.service.RdpServiceHelper;
import com.motorola.readyforassist.service.RdpServiceHelper$ResolutionInfo;
import com.motorola.smartconnect.connectivity.services.FeaturesServiceHelper;

import java.util.ArrayList;

/**
 * FeaturesServiceHelper's RDP listener (added on cmd 1000, removed when its last subscriber leaves
 * with cmd 1001). Each RDP event goes to every subscribed service id as a cmd 11 cast state
 * (CastPhoneStateData: connect state, cast mode, and the resolution when it changes).
 */
public final class ClientListener implements RdpCallback {
    public final FeaturesServiceHelper helper;

    public ClientListener(FeaturesServiceHelper helper) {
        this.helper = helper;
    }

    private RdpServiceHelper rdp() {
        return RdpServiceHelper.getInstance(this.helper.context);
    }

    private CastPhoneStateData newState(int connectState, int castMode) {
        CastPhoneStateData state = new CastPhoneStateData();
        state.setConnectState(connectState);
        state.setCastMode(castMode);
        return state;
    }

    private void send(DeviceBean device, CastPhoneStateData state) {
        if (device == null) {
            MotoDesktopLog.debug("FeaturesServiceHelper", "cast state without device: " + state);
            return;
        }
        String realDeviceId = device.getRealDeviceId();
        if (realDeviceId == null || realDeviceId.isEmpty()) {
            realDeviceId = device.getDeviceId();
        }
        DeviceBean target = new DeviceBean(realDeviceId);
        target.setRealDeviceId(realDeviceId);
        MotoConnectivityManager connectivityManager = MotoConnectivityManager.getInstance(this.helper.context);
        for (Object id : new ArrayList(this.helper.serviceRequestIds)) {
            int serviceId = ((Integer) id).intValue();
            WsData wsData = new WsData(realDeviceId, this.helper.serviceId, serviceId, state);
            connectivityManager.notifyRemoteMsg(serviceId, target, null, new Gson().toJson(wsData));
        }
    }

    @Override
    public void onConnectStateChanged(int status) {
        RdpServiceHelper rdp = rdp();
        send(rdp.currentDevice, newState(status, rdp.currentDisplayMode));
    }

    @Override
    public void onDeviceModeChanged(DeviceBean device, int mode) {
        send(device, newState(rdp().connectState, mode));
    }

    @Override
    public void onResolutionChanged(DeviceBean device, RdpServiceHelper$ResolutionInfo resolution) {
        RdpServiceHelper rdp = rdp();
        CastPhoneStateData state = newState(rdp.connectState, rdp.currentDisplayMode);
        if (resolution != null) {
            state.setWidth(resolution.resolutionX);
            state.setHeight(resolution.resolutionY);
        }
        send(device, state);
    }

    @Override
    public void onDisconnected(DeviceBean device, int errorCode) {
        MotoDesktopLog.debug("FeaturesServiceHelper", "rdp onDisconnected code:" + errorCode);
        send(device, newState(rdp().connectState, rdp().currentDisplayMode));
    }

    @Override
    public void onResolutionListsSynced(DeviceBean device, RdpDisplayData data) {
        MotoDesktopLog.debug("FeaturesServiceHelper", "rdp onResolutionListsSynced: " + data);
    }
}
