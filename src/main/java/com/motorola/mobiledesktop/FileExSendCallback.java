/*
 * Receives progress events for a file-exchange send and logs each one under the R4DragDropHelper
 * tag. Only onReady does real work: it builds a FileExSendData from the reported port, fingerprint
 * and token plus the stored file path, marks the stored client with service id 2, and sends the
 * data through the stored helper's connection manager. onReady casts the three Object fields to
 * R4DragDropHelper, String and RemoteClient, so it needs the objects given to the three-argument
 * constructor. The other constructors store other kinds of objects in the same fields.
 */
package com.motorola.mobiledesktop;

import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import api.SendFilesCallback;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.service.R4DragDropHelper;
import com.motorola.mobiledesktop.service.beans.FileExSendData;

public final class FileExSendCallback implements SendFilesCallback {
    public final Object client;
    public final Object service;
    public final Object filePath;

    /**
     * Parameter order is service, filePath, client, which differs from the order the fields are
     * declared in.
     */
    public FileExSendCallback(Object service, Object filePath, Object client) {
        this.service = service;
        this.filePath = filePath;
        this.client = client;
    }

    public FileExSendCallback() {
        this.filePath = new int[10];
        this.client = new int[10];
        this.service = new int[10];
    }

    public FileExSendCallback(AppDatabase_Impl database) {
        this.filePath = database;
        this.client = new ListFactory(10);
        this.service = new SetFactory(6);
    }

    public FileExSendCallback(CoordinatorLayout layout, TextView firstView, TextView secondView, TextView thirdView) {
        this.filePath = firstView;
        this.client = secondView;
        this.service = thirdView;
    }

    @Override
    public void onStart(String requestId, int type, long totalSize) {
        MotoDesktopLog.debug("R4DragDropHelper", "prepareFileEx onStart requestId:" + requestId + ", type:" + type + ", totalSize:" + totalSize);
    }

    @Override
    public void onReady(String requestId, String fingerprint, String token, long port) {
        // The token is written as *** so its value never reaches the log.
        MotoDesktopLog.debug("R4DragDropHelper", "prepareFileEx onReady requestId:" + requestId + ", port:" + port + ", fingerprint:" + fingerprint + ", token:***");
        BaseServiceHelper helper = (R4DragDropHelper) this.service;
        MotoDesktopLog.debug("R4DragDropHelper", "sendPcStartDownload");
        // The long port is narrowed to int. A port from 0 to 65535 passes unchanged.
        FileExSendData fileExSendData = new FileExSendData("1.0.0", 2, (int) port);
        fileExSendData.setFingerprint(fingerprint);
        fileExSendData.setAutoDownload(true);
        fileExSendData.setSpecifiedPath(true);
        // filePath must be a String here, as passed by the three-argument constructor.
        fileExSendData.setFilePath((String) this.filePath);
        fileExSendData.setToken(token);
        RemoteClient remoteClient = (RemoteClient) this.client;
        // This changes the RemoteClient object that was handed in, so anyone else holding it sees
        // the new service id.
        remoteClient.setServiceId(2);
        // The two false flags are passed through unchanged to sendDataWithSource.
        helper.connectionManager.sendDataWithSource(remoteClient, fileExSendData, false, false);
    }

    @Override
    public void onProgress(String requestId, int type, long totalSize, long completedSize) {
        MotoDesktopLog.error("R4DragDropHelper", "prepareFileEx onProgress requestId:" + requestId + ", type:" + type + ", totalSize:" + totalSize + ", completedSize:" + completedSize);
    }

    @Override
    public void onComplete(String requestId, int type, long totalSize) {
        MotoDesktopLog.debug("R4DragDropHelper", "prepareFileEx onComplete requestId:" + requestId + ", type:" + type + ", totalSize:" + totalSize);
    }

    @Override
    public void onFailure(String requestId, int type, int code, String reason) {
        MotoDesktopLog.debug("R4DragDropHelper", "prepareFileEx onFailure requestId:" + requestId + ", type:" + type + ", code:" + code + ", reason:" + reason);
    }

    @Override
    public boolean onRequest(String requestId, int type, String detail) {
        LogFormatter2.logPrefixed("prepareFileEx onRequest ", detail, "R4DragDropHelper");
        // Every request is accepted; detail is only logged.
        return true;
    }

    /**
     * Saved file paths are ignored.
     */
    @Override
    public void onSavedFilePaths(String requestId, String filePaths, long size) {
    }
}
