package com.motorola.mobiledesktop;

import com.motorola.cn.shareunion.motowebsocket.ClientFileDownloadCallback;
import com.motorola.cn.shareunion.motowebsocket.ClientReceiveFlag;
import com.motorola.cn.shareunion.motowebsocket.MotoShareFile;
import com.motorola.cn.shareunion.motowebsocket.WifiLongClientCache;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The shared state a share-union download (ClientFileDownloadCallback) works with: the receive's
 * flags (ClientReceiveFlag) and the task status cache of the client-side (mode 10) ShareManager
 * (first = WifiLongClientCache). Written from its caller ConfirmFileConnectionViewModel.
 */
public final class ReceiveFlagListener implements ClientFileDownloadCallback.OnClientFileDownloadCallbackListener {
    public final ShareManager client;
    public final ClientReceiveFlag receiveFlag;

    public ReceiveFlagListener(ShareManager client, ClientReceiveFlag receiveFlag) {
        this.client = client;
        this.receiveFlag = receiveFlag;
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
    public final HashMap<MotoShareFile, String> getFilesNameCollect() {
        return this.receiveFlag.getFileNameCollect();
    }

    @Override
    public final HashMap<String, Object> getTaskStatusCache() {
        return ((WifiLongClientCache) this.client.first).getTaskStatusCache();
    }

    @Override
    public final AtomicReference<String> getResultReason() {
        return this.receiveFlag.getResultReason();
    }

    /**
     * The download failed (request error or non-success response): the receive's waiting thread
     * (ClientFileDownloadRunnable) is woken as cancelled, and the result goes to the peer as
     * ShareManager.reportTransferResult does for any receive.
     */
    @Override
    public final void receiveFailure(String taskId, boolean success, String msg) {
        synchronized (getCancelFlag()) {
            getCancelFlag().set(true);
            getCancelFlag().notifyAll();
        }
        this.client.reportTransferResult(taskId, msg, success);
    }

    /** Callers hold the status cache's monitor (ClientFileDownloadCallback). */
    @Override
    public final void updateTaskStatusCache(String id, Object obj) {
        getTaskStatusCache().put(id, obj);
    }
}
