package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import api.Api;

import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.mobiledesktop.files.phone2pc.Phone2PcFilesTransferActivity;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.service.ReadyForAssistService;

/**
 * ReadyForAssistService's timeout handler, the assist-side twin of TransferHandler (which serves
 * service.FileExServiceHelper). Kind 0: a download whose progress stopped (message obj = request
 * id, posted by setReceiveFileTimeoutProtect) is stopped and reported as state 6. Any other kind:
 * a phone-to-PC text send got no answer in time (message obj = the device, posted by
 * Phone2PcFilesTransferActivity); the transfer screen shows the failure toast and the device's
 * pending text entry is dropped.
 */
public final class AssistTimeoutHandler extends Handler {
    public final int kind;
    public final ReadyForAssistService helper;

    public AssistTimeoutHandler(ReadyForAssistService service, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        this.helper = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        ReadyForAssistService service = this.helper;
        switch (this.kind) {
            case 0: {
                super.handleMessage(msg);
                AssistLog.logDebug("e", "On downloading but progress not update, change state to not start");
                String requestId = (String) msg.obj;
                Api.fileTransfer_StopDownloadEx(requestId);
                service.stopDownload(requestId);
                service.requestDownload(requestId, 6, 0L, 0L, null);
                service.removeReceiveFileTimeoutProtect(requestId);
                service.mTimeoutHandlers.remove(requestId);
                return;
            }
            default: {
                super.handleMessage(msg);
                ReadyForDevice device = (DeviceBean) msg.obj;
                ViewContainer presenter = service.mTransferPresenter;
                if (presenter != null) {
                    ((Phone2PcFilesTransferActivity) presenter.target).runOnUiThread(new ShowTextToastTask(presenter, device.getDeviceName(), 0));
                    service.mCacheViewModel.removeCache2(device.getDeviceId());
                }
                return;
            }
        }
    }
}
