/*
 * Callback for a finished media scan that logs the scanned path under the log tag of the
 * FileSaveTask it was built with.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    // Selects which saveFile callback handles the scan result: 0 for the first, anything else for the second.
    public final int kind;
    /**
     * Supplies the log tag through getTag().
     */
    public final FileSaveTask task;

    public MediaScanCompletedListener(FileSaveTask fileSaveTask, int i) {
        this.kind = i;
        this.task = fileSaveTask;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
        int i = this.kind;
        FileSaveTask fileSaveTask = this.task;
        // Both branches write the same message with the same tag, so kind does not change the
        // output. For example, path /sdcard/a.txt logs "scanFile complete: path=/sdcard/a.txt".
        switch (i) {
            case 0:
                LogUtils.INSTANCE.i(fileSaveTask.getTag(), "scanFile complete: path=" + str);
                return;
            default:
                LogUtils.INSTANCE.i(fileSaveTask.getTag(), "scanFile complete: path=" + str);
                return;
        }
    }
}
