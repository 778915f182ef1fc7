package com.motorola.mobiledesktop;

import com.motorola.filestation.beans.StationData;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;

/**
 * Sends one file station message (module, cmd, JSON text) to an assist peer off the caller's
 * thread (FileStationHelper.sendData, kind 2): WsData on the module's channel with a StationData
 * payload (version "1.0", the cmd, the text as data), over the peer's web socket; the twin of
 * RemoteSendTask on the R4 side.
 */
public final class SendDataRunnable implements Runnable {
    public final FileStationHelper helper;
    public final DeviceBean device;
    public final int module;
    public final int cmd;
    public final String msg;
    public final int kind;

    public SendDataRunnable(FileStationHelper helper, DeviceBean device, int module, int cmd, String msg, int kind) {
        this.helper = helper;
        this.device = device;
        this.module = module;
        this.cmd = cmd;
        this.msg = msg;
        this.kind = kind;
    }

    @Override
    public final void run() {
        StationData<String> stationData = new StationData<>("1.0", this.cmd);
        stationData.setData(this.msg);
        android.content.Context context = (android.content.Context) this.helper.second;
        WsData wsData = new WsData<>("1.0", Utils.getNonceDeviceId(context), this.module, stationData);
        MotoConnectivityManager.getInstance(context).sendMessage(this.device.getDeviceId(), wsData);
    }
}
