/*
 * Checks a remote client's cloud quota in two stages chosen by kind. With kind 0 the task asks Api
 * whether the quota is reached for the client's real device id. Only when it is, the task posts a
 * kind 1 copy to the main looper. That copy then passes the same values to the checkCloudQuota
 * method of the helper held by the callback.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;

import api.Api;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.FileExServiceHelper;
import com.motorola.readyforassist.service.ReadyForAssistService;

public final class CloudQuotaTask implements Runnable {
    public final int kind;
    public final FileTransferCallback2 callback;
    public final RemoteClient client;
    public final int quotaUsed;
    public final int quotaLimit;

    /**
     * Argument order differs from field order: i goes to quotaUsed, i2 to quotaLimit, and i3 is
     * the kind.
     */
    public CloudQuotaTask(FileTransferCallback2 fileTransferCallback, RemoteClient remoteClient, int i, int i2, int i3) {
        this.kind = i3;
        this.callback = fileTransferCallback;
        this.client = remoteClient;
        this.quotaUsed = i;
        this.quotaLimit = i2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        int i2 = this.quotaLimit;
        int i3 = this.quotaUsed;
        FileTransferCallback2 fileTransferCallback2 = this.callback;
        switch (i) {
            case 0:
                // Throws NullPointerException here if the callback is null, before any Api call.
                fileTransferCallback2.getClass();
                RemoteClient remoteClient = this.client;
                String realDeviceId = remoteClient.getRealDeviceId();
                if (Api.fileTransfer_ReachCloudQuota(realDeviceId, i3, i2)) {
                    // Reposting with kind 1 moves the helper call onto the main thread, keeping
                    // the same values in the same order.
                    new Handler(Looper.getMainLooper()).post(new CloudQuotaTask(fileTransferCallback2, remoteClient, i3, i2, 1));
                    return;
                }
                return;
            default:
                // Variant 1 callbacks hold the assist helper; every other variant a FileExServiceHelper.
                if (fileTransferCallback2.variant == 1) {
                    ((ReadyForAssistService) fileTransferCallback2.indexMap).checkCloudQuota(i3, i2, this.client.getRealDeviceId());
                    return;
                }
                // Throws ClassCastException if indexMap holds neither expected helper type.
                FileExServiceHelper fileExServiceHelper = (FileExServiceHelper) fileTransferCallback2.indexMap;
                fileExServiceHelper.checkCloudQuota(i3, i2, this.client.getRealDeviceId());
                return;
        }
    }
}
