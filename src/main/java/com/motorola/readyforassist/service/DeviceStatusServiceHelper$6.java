/*
 * Gson type token for WsData<ShareHubUntrustedDeviceData>, so the payload is parsed with its
 * concrete type.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.ShareHubUntrustedDeviceData;

class DeviceStatusServiceHelper$6 extends TypeToken<WsData<ShareHubUntrustedDeviceData>> {
    public DeviceStatusServiceHelper$6() {
    }
}
