/*
 * Gson TypeToken for WsData holding AIQueryResponseData of AIQueryResponse, which handleRemoteMsg
 * uses to parse command 6 responses.
 */
package com.motorola.mobiledesktop.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.AIQueryResponseData;

class AIServiceHelper$4 extends TypeToken<WsData<AIQueryResponseData<AIQueryResponseData.AIQueryResponse>>>{
    public AIServiceHelper$4() {}
}
