/*
 * Runnable that reports a connection failure in one of two ways, chosen by the constructor's
 * argument order. (RemoteClient, int) sets kind 0, which shows the unable-to-connect dialog for
 * clients with service id 15. (int, RemoteClient) sets kind 1, which logs the code and, if bit
 * 0x8000000 is set, tells the R4 dispatcher the client went offline.
 */
package com.motorola.mobiledesktop;

import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;

public final class FailureReporter implements Runnable {
    public final RemoteClient client;
    public final int code;
    public final int kind;

    public FailureReporter(int i, RemoteClient remoteClient) {
        this.kind = 1;
        this.code = i;
        this.client = remoteClient;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RemoteClient remoteClient = this.client;
                boolean z = false;
                // A null client, or any service id other than 15, shows nothing.
                if (remoteClient != null && 15 == remoteClient.getServiceId()) {
                    z = true;
                }
                if (z) {
                    String deviceId = remoteClient.getDeviceId();
                    ActionNoticeCommonDialogActivity.showUnableToConnectDialog2(this.code, deviceId);
                }
                return;
            default:
                StringBuilder sb = new StringBuilder("handleFailure code:");
                DebugLog.appendAndLog(sb, this.code, "FileStationHelper");
                // For example, code 0x8000001 has the bit set and reports the client offline,
                // while code 0x1 is only logged.
                if ((this.code & 0x8000000) != 0) {
                    FileStationR4Dispatcher.getInstance().onR4DeviceOffline(this.client);
                    return;
                }
                return;
        }
    }

    public FailureReporter(RemoteClient remoteClient, int i) {
        this.kind = 0;
        this.client = remoteClient;
        this.code = i;
    }
}
