package com.motorola.mobiledesktop;

import com.motorola.cn.shareunion.motowebsocket.ClientFileDownloadRunnable;
import com.motorola.cn.shareunion.motowebsocket.ClientReceiveFlag;
import com.motorola.cn.shareunion.motowebsocket.MotoShareFile;
import com.motorola.cn.shareunion.motowebsocket.ShareFiles;
import com.motorola.cn.shareunion.motowebsocket.WifiLongClientCache;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * What the share-union receive thread (ClientFileDownloadRunnable) reports to: the receive's
 * flags, the client-side (mode 10) ShareManager that talks to the sender, and the controller
 * (CfbParameters) told of a cancel. Written from its caller ConfirmFileConnectionViewModel.
 */
public final class ReceiveTaskCallback implements ClientFileDownloadRunnable.OnClientFileDownloadRunnableListener {
    public final ShareManager client;
    public final ClientReceiveFlag receiveFlag;
    public final ShareFiles shareFiles;
    public final CfbParameters parameters;

    public ReceiveTaskCallback(ShareManager client, ClientReceiveFlag receiveFlag, ShareFiles shareFiles, CfbParameters parameters) {
        this.client = client;
        this.receiveFlag = receiveFlag;
        this.shareFiles = shareFiles;
        this.parameters = parameters;
    }

    /**
     * The receive was cancelled and its partial files deleted: the controller hears who cancelled
     * and why, from the entries ShareManager.reportTransferResult left in the client cache
     * (removed here; false and 0 when absent), as ConfirmFileConnectionViewModel reports them.
     */
    @Override
    public final void receiveCancel() {
        WifiLongClientCache cache = (WifiLongClientCache) this.client.first;
        String taskId = this.shareFiles.taskId;
        boolean bySelf;
        int reason;
        synchronized (cache.getClientLock()) {
            Boolean canceller = cache.getTaskCancellerCache().remove(taskId);
            Integer code = cache.getTaskReasonCache().remove(taskId);
            bySelf = canceller != null && canceller.booleanValue();
            reason = code != null ? code.intValue() : 0;
        }
        this.parameters.notifyTaskCancelled(taskId, bySelf, reason);
    }

    @Override
    public final HashMap<MotoShareFile, String> getFilesNameCollect() {
        return this.receiveFlag.getFileNameCollect();
    }

    /** The receive's outcome (taskId, type, reason) goes to the sender as a status action. */
    @Override
    public final void sendToOtherMsg(JSONObject jsonObject) {
        ShareRequestHandler handler = (ShareRequestHandler) this.client.third;
        this.client.sendText(handler.createEvent("status", jsonObject).toString());
    }

    @Override
    public final AtomicBoolean getCancelFlag() {
        return this.receiveFlag.getCancelFlag();
    }

    @Override
    public final AtomicBoolean getEndFlag() {
        return this.receiveFlag.getEndFlag();
    }

    @Override
    public final AtomicReference<String> getResultReason() {
        return this.receiveFlag.getResultReason();
    }
}
