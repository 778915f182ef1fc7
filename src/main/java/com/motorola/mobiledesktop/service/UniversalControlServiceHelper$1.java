/*
 * Gson TypeToken that captures WsData<UniversalControlData>, keeping the generic argument so Gson
 * can build the typed payload at runtime.
 */
package com.motorola.mobiledesktop.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.UniversalControlData;

class UniversalControlServiceHelper$1 extends TypeToken<WsData<UniversalControlData>> {
    public UniversalControlServiceHelper$1() {}
}
