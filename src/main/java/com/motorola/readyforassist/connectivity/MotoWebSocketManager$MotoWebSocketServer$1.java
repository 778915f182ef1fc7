/*
 * Captures WsData<MotoWebSocketManager$TokenData> so Gson can parse an envelope whose payload is
 * that token data class.
 */
package com.motorola.readyforassist.connectivity;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

class MotoWebSocketManager$MotoWebSocketServer$1 extends TypeToken<WsData<MotoWebSocketManager$TokenData>> {
    public MotoWebSocketManager$MotoWebSocketServer$1() {
    }
}
