/*
 * Gson TypeToken that captures WsData<PcLockData>, so JSON can be parsed into that envelope type
 * at runtime.
 */
package com.motorola.mobiledesktop.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.PcLockData;

class ControlServiceHelper$4 extends TypeToken<WsData<PcLockData>> {
    public ControlServiceHelper$4() {}
}
