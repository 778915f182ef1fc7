/*
 * Gson type token for WsData<RdpData>, so fromJson builds the typed payload.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.connectivity.bean.RdpData;

class RdpServiceHelper$3 extends TypeToken<WsData<RdpData>> {
    public RdpServiceHelper$3() {
    }
}
