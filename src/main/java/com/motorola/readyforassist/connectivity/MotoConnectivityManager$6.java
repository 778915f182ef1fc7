/*
 * Captures the full generic type WsData<R4Data> so Gson can parse an envelope whose payload is
 * R4Data.
 */
package com.motorola.readyforassist.connectivity;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.R4Data;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

class MotoConnectivityManager$6 extends TypeToken<WsData<R4Data>> {
    public MotoConnectivityManager$6() {
    }
}
