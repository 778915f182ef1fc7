/*
 * Runnable that parses its stored JSON message as WsData and, only when the service id is 168 and
 * station data is present, forwards that data's command and string payload, with the stored
 * device, to the FileStationR4Dispatcher singleton.
 */
package com.motorola.readyforassist.service;

import com.google.gson.Gson;
import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.filestation.beans.StationData;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.FileStationHelper;
import com.motorola.readyforassist.beans.DeviceBean;

import java.lang.reflect.Type;

public final class FileStationRemoteMsgTask implements Runnable {
    public final DeviceBean device;
    public final String msgJson;
    public final FileStationHelper owner;

    public FileStationRemoteMsgTask(FileStationHelper owner, String msgJson, DeviceBean device) {
        this.owner = owner;
        this.msgJson = msgJson;
        this.device = device;
    }

    @Override
    public final void run() {
        // Throws NullPointerException here when owner is null, before any parsing starts.
        owner.getClass();
        Gson gson = new Gson();
        String json = this.msgJson;
        // The helper's getType supplies the Type that Gson parses into, so getData can be cast to
        // StationData below.
        Type type = new FileStationRfaHelper$1().getType();
        WsData bean = (WsData)gson.fromJson(json, type);
        if (bean != null && bean.getServiceId() == 168) {
            StationData stationData = (StationData)bean.getData();
            if (stationData == null) {
                return;
            }
            FileStationR4Dispatcher.getInstance().onReceiveRemoteMsg(this.device, stationData.getCmd(), (String)stationData.getData());
        }

    }
}
