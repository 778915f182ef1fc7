/*
 * Gson type token for WsData<StreamData>, keeping the generic payload type for fromJson.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.appstream.beans.StreamData;

class AppStreamHelper$3 extends TypeToken<WsData<StreamData>> {
    public AppStreamHelper$3() {
    }
}
