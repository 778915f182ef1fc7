/*
 * Gson type token for WsData<RunningAppListData>, so fromJson builds that payload type.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.connectivity.bean.RunningAppListData;

class AppStreamListServiceHelper$3 extends TypeToken<WsData<RunningAppListData>> {
    public AppStreamListServiceHelper$3() {
    }
}
