/*
 * Gson type token for WsData<DndStatusData>, so the payload keeps its generic type.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.DndStatusData;

class DeviceStatusServiceHelper$5 extends TypeToken<WsData<DndStatusData>> {
    public DeviceStatusServiceHelper$5() {
    }
}
