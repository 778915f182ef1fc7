/*
 * Gson type token for WsData<StationData>, keeping the generic payload for parsing.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.filestation.beans.StationData;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

class FileStationRfaHelper$1 extends TypeToken<WsData<StationData>> {
    public FileStationRfaHelper$1() {
    }
}
