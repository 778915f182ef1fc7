/*
 * Gson type token for WsData<AppStreamListQueryData>, so the payload is parsed as that type.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.connectivity.bean.AppStreamListQueryData;

class AppStreamListServiceHelper$2 extends TypeToken<WsData<AppStreamListQueryData>> {
    public AppStreamListServiceHelper$2() {
    }
}
