/*
 * Gson TypeToken that captures WsData<StationData>, so Gson can build the typed payload from JSON.
 */
package com.motorola.mobiledesktop.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.filestation.beans.StationData;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

class FileStationHelper$2 extends TypeToken<WsData<StationData>>{
    public FileStationHelper$2() {}
}
