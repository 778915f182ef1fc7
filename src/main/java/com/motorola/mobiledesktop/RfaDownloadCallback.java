package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.DropBoxManager;
import android.text.TextUtils;

import api.FileTransferCallback;

import com.motorola.mobiledesktop.service.RfaCheckinServiceHelper;

import java.io.File;

/**
 * RfaCheckinServiceHelper's download of the PC's "rfa.zip.gz" panic report. The helper asked for
 * the file, so the request is accepted. When the download completes the file goes into the
 * DropBox under READY_FOR_ASSISTANT_PANIC (gzipped); when it fails, the panic text the PC sent is
 * put there instead, so the report is not lost. A reading: the first commit creates this
 * callback with the helper, both ports and the panic text but does not show its body.
 */
public final class RfaDownloadCallback implements FileTransferCallback {
    public static final String TAG_PANIC = "READY_FOR_ASSISTANT_PANIC";
    public RfaCheckinServiceHelper owner;
    public int proxyPort;
    public int port;
    public String panic;

    @Override
    public final boolean onRequest(String taskID, int cbType, String callerID) {
        MotoDesktopLog.debug("RfaCheckinServiceHelper", "onRequest taskID:" + taskID + " callerID:" + callerID);
        return true;
    }

    @Override
    public final void onProgress(String taskID, int cbType, long transferredBytes, long totalBytes) {
    }

    @Override
    public final void onStart(String taskID, int totalFiles, long totalBytes) {
        MotoDesktopLog.debug("RfaCheckinServiceHelper", "onStart taskID:" + taskID + " port:" + this.port + " proxyPort:" + this.proxyPort + " totalBytes:" + totalBytes);
    }

    @Override
    public final void onComplete(String taskID, int errCode, long errType) {
        MotoDesktopLog.debug("RfaCheckinServiceHelper", "onComplete taskID:" + taskID + " errCode:" + errCode);
        Context context = this.owner.context;
        File rfaFile = new File(Utils.getDownloadPath(context), "rfa.zip.gz");
        DropBoxManager dropBox = (DropBoxManager) context.getSystemService(Context.DROPBOX_SERVICE);
        if (dropBox == null) {
            return;
        }
        if (!rfaFile.exists()) {
            addPanicText(dropBox);
            return;
        }
        try {
            dropBox.addFile(TAG_PANIC, rfaFile, DropBoxManager.IS_GZIPPED);
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("RfaCheckinServiceHelper", "logDropbox addFile failed", e);
        }
    }

    @Override
    public final void onFailure(String taskID, int errCode, int errType, String errMsg) {
        MotoDesktopLog.warn("RfaCheckinServiceHelper", "onFailure taskID:" + taskID + " errCode:" + errCode + " errMsg:" + errMsg);
        DropBoxManager dropBox = (DropBoxManager) this.owner.context.getSystemService(Context.DROPBOX_SERVICE);
        if (dropBox != null) {
            addPanicText(dropBox);
        }
    }

    @Override
    public final void onSavedFilePaths(String taskID, String paths, long errCode) {
        MotoDesktopLog.debug("RfaCheckinServiceHelper", "onSavedFilePaths taskID:" + taskID + " paths:" + paths);
    }

    private void addPanicText(DropBoxManager dropBox) {
        if (!TextUtils.isEmpty(this.panic)) {
            dropBox.addText(TAG_PANIC, this.panic);
        }
    }
}
