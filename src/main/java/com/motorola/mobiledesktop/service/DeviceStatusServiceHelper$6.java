/*
 * Gson TypeToken that captures WsData<RemoteDeviceStatusData>, keeping the generic argument that a
 * plain class literal loses to erasure.
 */
package com.motorola.mobiledesktop.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.RemoteDeviceStatusData;

class DeviceStatusServiceHelper$6 extends TypeToken<WsData<RemoteDeviceStatusData>>{
    public DeviceStatusServiceHelper$6() {}
}
