/*
 * Gson TypeToken for WsData<AIQueryRequestData>, which lets handleRemoteMsg parse a command 5
 * request with its full payload.
 */
package com.motorola.mobiledesktop.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.AIQueryRequestData;

class AIServiceHelper$3 extends TypeToken<WsData<AIQueryRequestData>>{
    public AIServiceHelper$3() {}
}
