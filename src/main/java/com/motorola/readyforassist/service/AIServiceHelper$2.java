/*
 * Gson type token for WsData<BaseServiceData>; subclassing keeps the generic argument that erasure
 * would otherwise drop.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

class AIServiceHelper$2 extends TypeToken<WsData<BaseServiceData>> {
    public AIServiceHelper$2() {
    }
}
