package com.motorola.mobiledesktop;

import android.net.Uri;

import com.motorola.mobiledesktop.service.R4ClipboardManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Clipboard file task run on the clip store's executor. Kind 7 (TaskDispatcher, a remote clip with
 * one image mounted through the share hub): copies the mounted file at uri to targetPath and, when
 * the copy is complete, hands the file on as a finished download of that device
 * (R4ClipboardManager.onDownloadCompleted), which records it and puts it on the clipboard.
 */
public final class ClipTaskDispatcher implements Runnable {
    public final int kind;
    public final ClipboardHistoryManager store;
    public final String targetPath;
    public final String realDeviceId;
    public final Uri uri;

    public ClipTaskDispatcher(ClipboardHistoryManager store, String targetPath, String realDeviceId, Uri uri, int kind) {
        this.kind = kind;
        this.store = store;
        this.targetPath = targetPath;
        this.realDeviceId = realDeviceId;
        this.uri = uri;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7: {
                File target = new File(this.targetPath);
                // A failed or partial copy is logged and its file removed; nothing is put on the
                // clipboard then.
                try (InputStream in = this.store.context.getContentResolver().openInputStream(this.uri);
                     OutputStream out = new FileOutputStream(target)) {
                    if (in == null) {
                        throw new java.io.FileNotFoundException("no stream for " + this.uri);
                    }
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } catch (Exception e) {
                    MotoDesktopLog.warn("R4Clipboard", "copy share hub file failed: " + e.getMessage());
                    target.delete();
                    return;
                }
                MotoDesktopLog.debug("R4Clipboard", "copy share hub file done: " + this.targetPath);
                R4ClipboardManager.getInstance(this.store.context).onDownloadCompleted(this.targetPath, this.realDeviceId);
                return;
            }
            default:
                return;
        }
    }
}
