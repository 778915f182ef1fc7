package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.service.beans.FileExReceiveData;
import com.motorola.readyforassist.service.ReadyForAssistService;

/**
 * Runnable that runs one downloadFromRemote call on the shared ReadyForAssistService instance,
 * the ReadyForAssist counterpart of DeferredServiceCall. The token comes from the received
 * FileEx data. The mode picks the only argument that differs between the two branches.
 */
public final class FileReceiveTask implements Runnable {
    public final ReadyForAssistService service;
    public final String realDeviceId, deviceName, hostname, fingerprint;
    public final int port;
    public final FileExReceiveData receiveData;
    public final int mode;

    public FileReceiveTask(ReadyForAssistService service, String realDeviceId, String deviceName, String hostname, int port, String fingerprint, FileExReceiveData receiveData, int mode) {
        this.service = service;
        this.realDeviceId = realDeviceId;
        this.deviceName = deviceName;
        this.hostname = hostname;
        this.port = port;
        this.fingerprint = fingerprint;
        this.receiveData = receiveData;
        this.mode = mode;
    }

    @Override
    public void run() {
        ReadyForAssistService helper = this.service;
        // Mode 0 passes 0 as the channel argument; every other mode passes 2. The download path
        // is read from the service's context when run() executes.
        int cmd = this.mode == 0 ? 0 : 2;
        ReadyForAssistService.getInstance(helper.mContext.getApplicationContext()).downloadFromRemote(this.realDeviceId, this.deviceName, this.hostname, this.port, this.fingerprint, Utils.getDownloadPath(helper.mContext), cmd, this.receiveData.getToken());
    }
}
