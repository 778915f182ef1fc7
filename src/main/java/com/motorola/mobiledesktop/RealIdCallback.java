package com.motorola.mobiledesktop;

import com.alvonor.smartconnect.plugin.bean.FeaturesServiceRequest;
import com.google.gson.Gson;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.smartconnect.connectivity.services.FeaturesServiceHelper;

/**
 * Answer to FeaturesServiceHelper cmd 9: sends this phone's real device id back, with cmd 9, to
 * the service that asked (requestServiceId).
 */
public final class RealIdCallback {
    public final FeaturesServiceHelper helper;
    public final int requestServiceId;

    public RealIdCallback(FeaturesServiceHelper helper, int requestServiceId) {
        this.helper = helper;
        this.requestServiceId = requestServiceId;
    }

    public final void onRealDeviceId(String realDeviceId) {
        MotoDesktopLog.debug("FeaturesServiceHelper", "onRealDeviceId: " + realDeviceId + ", to " + this.requestServiceId);
        FeaturesServiceRequest request = new FeaturesServiceRequest("0", 9);
        request.setDeviceId(realDeviceId);
        request.setData(realDeviceId);
        WsData wsData = new WsData(realDeviceId, this.helper.serviceId, this.requestServiceId, request);
        DeviceBean deviceBean = new DeviceBean(realDeviceId);
        deviceBean.setRealDeviceId(realDeviceId);
        MotoConnectivityManager.getInstance(this.helper.context).notifyRemoteMsg(this.requestServiceId, deviceBean, null, new Gson().toJson(wsData));
    }
}
