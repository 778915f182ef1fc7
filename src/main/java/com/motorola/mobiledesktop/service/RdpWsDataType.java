package com.motorola.mobiledesktop.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.RdpData;

/**
 * Type class to get type information of WsData from TypeToken translated to Type.
 * In this class, the target class is concrete according to RdpWsDataType class, for
 * example) RdpData is binded to WsData<RdpData>.
 */
class RdpWsDataType extends TypeToken<WsData<RdpData>> {

    /**
     * Subclassing stores WsData<RdpData> in the class signature, which getType() reads back
     * despite erasure.
     */
    public RdpWsDataType() {}
}
