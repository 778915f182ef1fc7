/*
 * Gson type token for WsData<HotspotData>, so the payload keeps its type through fromJson.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.connectivity.bean.HotspotData;

class HotspotServiceHelper$7 extends TypeToken<WsData<HotspotData>> {
    public HotspotServiceHelper$7() {
    }
}
