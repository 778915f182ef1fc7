/*
 * Handles messages on a given Looper for a FileExServiceHelper, with kind choosing one of two
 * jobs. Kind 0 takes a String request id from the message and ends that download: it stops it
 * through Api and the helper, sends download command 6 for the id, and drops the id's receive
 * timeout. Any other kind takes a DeviceBean and, when the helper has an activity reference, shows
 * a toast with the device name and clears the text-sending cache for that device.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import api.Api;

import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.mobiledesktop.files.phone2pc.Phone2PcFilesTransferActivity;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.mobiledesktop.service.FileExServiceHelper;

public final class TransferHandler extends Handler {
    /**
     * 0 selects the stalled-download handling; every other value selects the device handling.
     */
    public final int kind;
    public final FileExServiceHelper helper;

    public TransferHandler(FileExServiceHelper fileExServiceHelper, Looper looper, int i) {
        super(looper);
        this.kind = i;
        this.helper = fileExServiceHelper;
    }

    @Override
    public final void handleMessage(Message msg) {
        int i = this.kind;
        FileExServiceHelper fileExServiceHelper = this.helper;
        switch (i) {
            case 0:
                super.handleMessage(msg);
                AssistLog.logDebug("e", "On downloading but progress not update, change state to not start");
                String str = (String) msg.obj;
                fileExServiceHelper.getClass();
                Api.fileTransfer_StopDownloadEx(str);
                AssistLog.logDebug("e", "stopDownloadFiles: requestId: ");
                fileExServiceHelper.stopDownload(str);
                fileExServiceHelper.sendDownloadCommand(str, 6, 0L, 0L, null);
                fileExServiceHelper.removeReceiveFileTimeout(str);
                fileExServiceHelper.receiveTimeoutHandlers.remove(str);
                return;
            default:
                super.handleMessage(msg);
                // msg.obj must be a DeviceBean, used here through the ReadyForDevice type it is
                // assignable to.
                ReadyForDevice device = (DeviceBean) msg.obj;
                ViewContainer multiRoleAdapter = fileExServiceHelper.activityRef;
                // Without a presenter the message is dropped, and the device id is not passed on
                // to sendTextHelper either.
                if (multiRoleAdapter != null) {
                    String deviceName = device.getDeviceName();
                    ((Phone2PcFilesTransferActivity) multiRoleAdapter.target).runOnUiThread(new ShowTextToastTask(multiRoleAdapter, deviceName, 0));
                    fileExServiceHelper.sendTextHelper.removeCache2(device.getDeviceId());
                    return;
                }
                return;
        }
    }
}
