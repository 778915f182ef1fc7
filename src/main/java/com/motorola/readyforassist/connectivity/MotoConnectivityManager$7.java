/*
 * Captures WsData<WsSetupData> as a runtime type so Gson can parse an envelope with a WsSetupData
 * payload.
 */
package com.motorola.readyforassist.connectivity;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.WsSetupData;

class MotoConnectivityManager$7 extends TypeToken<WsData<WsSetupData>> {
    public MotoConnectivityManager$7() {
    }
}
