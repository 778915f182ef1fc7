/*
 * Gson type token for WsData<AIRecentAppListData>, so the nested payload type survives erasure.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.connectivity.bean.AIRecentAppListData;

class AppStreamListServiceHelper$4 extends TypeToken<WsData<AIRecentAppListData>> {
    public AppStreamListServiceHelper$4() {
    }
}
