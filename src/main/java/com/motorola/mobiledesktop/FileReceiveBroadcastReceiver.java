package com.motorola.mobiledesktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.motorola.mobiledesktop.files.pc2phone.FileReceiveProgressActivity;

/**
 * The two receivers of FileReceiveProgressActivity, switching on kind. Kind 0 hears
 * action_file_receive_dialog_hide and closes the sheet. Kind 1 hears USER_PRESENT: a file the
 * user tapped while the phone was locked (pendingCount 1, kept in device) is opened now, or the
 * Download folder (pendingCount 2).
 */
public final class FileReceiveBroadcastReceiver extends BroadcastReceiver {
    public final FileReceiveProgressActivity activity;
    public final int kind;

    public FileReceiveBroadcastReceiver(FileReceiveProgressActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        FileReceiveProgressActivity activity = this.activity;
        MotoDesktopLog.debug("FileReceiveProgressActivity", "onReceive: " + intent.getAction());
        switch (this.kind) {
            case 0:
                activity.finish();
                return;
            default:
                if (activity.pendingCount == 1) {
                    activity.pendingCount = 0;
                    FileReceiveProgressActivity.openReceivedFile(activity, activity.device);
                    activity.device = null;
                } else if (activity.pendingCount == 2) {
                    // The open-folder row was tapped while locked (ViewClickDispatcher kind 9).
                    activity.pendingCount = 0;
                    Utils.openDocumentUiDownloadFolder(activity);
                    activity.finish();
                }
        }
    }
}
