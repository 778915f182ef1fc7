package com.motorola.mobiledesktop.service;

import api.SendFilesCallback;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.beans.FileExSendData;

/**
 * Send callback of DragDropFilesManager's drop (cmd 22): each event goes on to the manager's
 * sendFilesCallback when one is set, and onReady also asks the remote client to download the files
 * into the dropped path, as R4DragDropHelper's FileExSendCallback does for its own drops.
 */
public final class DropSendFilesCallback implements SendFilesCallback {
    public final DragDropFilesManager manager;
    public final String path;

    public DropSendFilesCallback(DragDropFilesManager manager, String path) {
        this.manager = manager;
        this.path = path;
    }

    @Override
    public boolean onRequest(String taskID, int cbType, String callerID) {
        SendFilesCallback callback = this.manager.sendFilesCallback;
        // With no callback set every request is accepted, as the drag-drop helper does.
        return callback == null || callback.onRequest(taskID, cbType, callerID);
    }

    @Override
    public void onStart(String taskID, int totalFiles, long totalBytes) {
        MotoDesktopLog.debug("DragDropFilesManager", "prepareFileEx onStart requestId:" + taskID + ", type:" + totalFiles + ", totalSize:" + totalBytes);
        SendFilesCallback callback = this.manager.sendFilesCallback;
        if (callback != null) {
            callback.onStart(taskID, totalFiles, totalBytes);
        }
    }

    @Override
    public void onReady(String taskID, String fingerprint, String token, long port) {
        // The token is kept out of the log.
        MotoDesktopLog.debug("DragDropFilesManager", "prepareFileEx onReady requestId:" + taskID + ", port:" + port);
        RemoteClient remoteClient = this.manager.remoteClient;
        if (remoteClient != null) {
            FileExSendData fileExSendData = new FileExSendData("1.0.0", 2, (int) port);
            fileExSendData.setFingerprint(fingerprint);
            fileExSendData.setAutoDownload(true);
            fileExSendData.setSpecifiedPath(true);
            fileExSendData.setFilePath(this.path);
            fileExSendData.setToken(token);
            remoteClient.setServiceId(2);
            this.manager.connectivityManager.sendDataWithSource(remoteClient, fileExSendData, false, false);
        } else {
            MotoDesktopLog.warnNoDetail("DragDropFilesManager", "onReady: no remote client");
        }
        SendFilesCallback callback = this.manager.sendFilesCallback;
        if (callback != null) {
            callback.onReady(taskID, fingerprint, token, port);
        }
    }

    @Override
    public void onProgress(String taskID, int cbType, long transferredBytes, long totalBytes) {
        SendFilesCallback callback = this.manager.sendFilesCallback;
        if (callback != null) {
            callback.onProgress(taskID, cbType, transferredBytes, totalBytes);
        }
    }

    @Override
    public void onComplete(String taskID, int errCode, long errType) {
        MotoDesktopLog.debug("DragDropFilesManager", "prepareFileEx onComplete requestId:" + taskID);
        SendFilesCallback callback = this.manager.sendFilesCallback;
        if (callback != null) {
            callback.onComplete(taskID, errCode, errType);
        }
    }

    @Override
    public void onFailure(String taskID, int errCode, int errType, String errMsg) {
        MotoDesktopLog.debug("DragDropFilesManager", "prepareFileEx onFailure requestId:" + taskID + ", code:" + errType + ", reason:" + errMsg);
        SendFilesCallback callback = this.manager.sendFilesCallback;
        if (callback != null) {
            callback.onFailure(taskID, errCode, errType, errMsg);
        }
    }

    @Override
    public void onSavedFilePaths(String taskID, String paths, long errCode) {
        SendFilesCallback callback = this.manager.sendFilesCallback;
        if (callback != null) {
            callback.onSavedFilePaths(taskID, paths, errCode);
        }
    }
}
