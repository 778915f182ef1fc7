/*
 * Keeps the generic type WsData<R4Data> so Gson can parse R4WebSocket's verify reply with typed
 * data.
 */
package com.motorola.mobiledesktop.connectivity.ws;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.R4Data;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

class R4WebSocketTypeToken extends TypeToken<WsData<R4Data>> {
    public R4WebSocketTypeToken() {
    }
}
