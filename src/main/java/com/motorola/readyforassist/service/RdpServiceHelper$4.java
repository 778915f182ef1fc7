/*
 * Gson type token for WsData wrapping a RdpServiceHelper$ResolutionInfo payload.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

class RdpServiceHelper$4 extends TypeToken<WsData<RdpServiceHelper$ResolutionInfo>> {
    public RdpServiceHelper$4() {
    }
}
