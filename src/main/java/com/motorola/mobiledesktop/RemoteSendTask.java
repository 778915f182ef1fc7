package com.motorola.mobiledesktop;

import com.motorola.filestation.beans.StationData;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

/**
 * Sends one file station message (module, cmd, JSON text) to an R4 peer off the caller's thread.
 * Kind 1: through the FileStationRemoteHandler's connectivity manager, as WsData from and to the
 * module with a StationData payload (version "1.0", the cmd, the text as data).
 */
public final class RemoteSendTask implements Runnable {
    public final FileStationRemoteHandler handler;
    public final RemoteClient client;
    public final int module;
    public final int cmd;
    public final String msg;
    public final int kind;

    public RemoteSendTask(FileStationRemoteHandler handler, RemoteClient client, int module, int cmd, String msg, int kind) {
        this.handler = handler;
        this.client = client;
        this.module = module;
        this.cmd = cmd;
        this.msg = msg;
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 1:
                MotoDesktopLog.info("FileStationHelper", "sendData: " + this.client.getRealDeviceId() + ", module: " + this.module + ", cmd: " + this.cmd);
                StationData<String> stationData = new StationData<>("1.0", this.cmd);
                stationData.setData(this.msg);
                this.handler.connectionManager.sendData(this.client, this.module, this.module, stationData, false, false);
                return;
            default:
                throw new IllegalStateException("RemoteSendTask: no role for kind " + this.kind);
        }
    }
}
