package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.HotspotServiceHelper;

/**
 * HotspotServiceHelper's 30 s connect timeout, armed when a request to the peer failed while a
 * connection was being set up. If no reply removed it first, the attempt ends as the failure it
 * was armed with: the client is told and the helper goes back to status 0.
 */
public final class ConnectTimeoutTask implements Runnable {
    public final HotspotServiceHelper helper;
    public final RemoteClient remoteClient;
    public final int code;
    public final String msg;

    public ConnectTimeoutTask(HotspotServiceHelper helper, RemoteClient remoteClient, int code, String msg) {
        this.helper = helper;
        this.remoteClient = remoteClient;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public final void run() {
        HotspotServiceHelper helper = this.helper;
        synchronized (helper) {
            if (helper.timeoutTask == this) {
                helper.timeoutTask = null;
            }
            int status = helper.connectStatus;
            MotoDesktopLog.debug(HotspotServiceHelper.TAG, "connect timeout, code:" + code + ", status:" + status);
            if (status == 1 || status == 2) {
                helper.deviceStatusMap.clear();
                helper.notifyFailure(remoteClient, code, msg);
                helper.reset();
            }
        }
    }
}
