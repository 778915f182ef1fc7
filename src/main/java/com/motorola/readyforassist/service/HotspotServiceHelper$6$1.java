/*
 * Gson type token for GattData<HotspotData>, so the wrapped payload is parsed as that type.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.readyforassist.connectivity.bean.GattData;
import com.motorola.readyforassist.connectivity.bean.HotspotData;

class HotspotServiceHelper$6$1 extends TypeToken<GattData<HotspotData>> {
    public HotspotServiceHelper$6$1() {
    }
}
