/*
 * Gson type token for WsData<RdpDisplayData>, so the generic payload type is kept during parsing.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.RdpDisplayData;

class RdpServiceHelper$5 extends TypeToken<WsData<RdpDisplayData>> {
    public RdpServiceHelper$5() {
    }
}
