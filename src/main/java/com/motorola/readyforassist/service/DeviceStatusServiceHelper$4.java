/*
 * Gson type token for WsData<PowerSavingData>, so fromJson builds a typed payload and not a map.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.PowerSavingData;

class DeviceStatusServiceHelper$4 extends TypeToken<WsData<PowerSavingData>> {
    public DeviceStatusServiceHelper$4() {
    }
}
