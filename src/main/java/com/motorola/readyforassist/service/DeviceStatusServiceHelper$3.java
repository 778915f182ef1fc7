/*
 * Gson type token for WsData<DeviceStatusWallpaperData>, keeping the generic payload for JSON
 * parsing.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.DeviceStatusWallpaperData;

class DeviceStatusServiceHelper$3 extends TypeToken<WsData<DeviceStatusWallpaperData>> {
    public DeviceStatusServiceHelper$3() {
    }
}
