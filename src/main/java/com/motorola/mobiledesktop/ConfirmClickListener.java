package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.mobiledesktop.files.pc2phone.FileConnectionConfirmActivity;

/**
 * The three buttons of FileConnectionConfirmActivity, switching on kind, answered the way the
 * notification's actions are in onStart: kind 0 (yes) accepts the files, kind 1 (no) refuses them
 * (both through connectedLiveData, whose observer calls acceptOrDeny), and kind 2 (tap outside)
 * closes the sheet, after which the view model refuses in onCleared.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final FileConnectionConfirmActivity activity;
    public final int kind;

    public ConfirmClickListener(FileConnectionConfirmActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FileConnectionConfirmActivity activity = this.activity;
        MotoDesktopLog.debug("FileConnectionConfirmActivity", "onClick kind:" + this.kind);
        switch (this.kind) {
            case 0:
                activity.viewModel.isFileTransfer = true;
                activity.viewModel.connectedLiveData.setValue(Boolean.TRUE);
                return;
            case 1:
                activity.viewModel.isFileTransfer = true;
                activity.viewModel.connectedLiveData.setValue(Boolean.FALSE);
                return;
            default:
                activity.finish();
        }
    }
}
