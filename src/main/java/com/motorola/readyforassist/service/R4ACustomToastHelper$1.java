/*
 * Gson type token for WsData<CustomToastData>, keeping the payload type that erasure would drop.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.CustomToastData;

class R4ACustomToastHelper$1 extends TypeToken<WsData<CustomToastData>> {
    public R4ACustomToastHelper$1() {
    }
}
