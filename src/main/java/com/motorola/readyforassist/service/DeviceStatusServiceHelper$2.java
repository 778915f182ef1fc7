/*
 * Gson type token for WsData<DeviceStatusData>, so Gson parses the payload as that type.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.DeviceStatusData;

class DeviceStatusServiceHelper$2 extends TypeToken<WsData<DeviceStatusData>> {
    public DeviceStatusServiceHelper$2() {
    }
}
