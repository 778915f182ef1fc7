package com.motorola.mobiledesktop;

import android.view.View;

import androidx.lifecycle.Observer;

import com.motorola.readyfor.common.dialog.NotShowAgainCommonDialogActivity;
import com.motorola.readyfor.view.ProgressBarAnimationView;

import java.util.ArrayList;

/**
 * Observers of the share-hub delete confirmation's view model (SharehubFilesViewModel2).
 * Kind 0 watches deleting: while TRUE the progress view turns and both buttons are disabled, so a
 * second tap starts nothing. Kind 1 watches deleteResult: once TRUE, the uris the delete removed
 * (the view model's files) are handed over in pendingDeletedUris and the dialog closes with result
 * code 2000, the code the launching list reads as a completed delete.
 */
public final class NotShowAgainObserver implements Observer {
    public final NotShowAgainCommonDialogActivity activity;
    public final int kind;

    public NotShowAgainObserver(NotShowAgainCommonDialogActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        NotShowAgainCommonDialogActivity activity = this.activity;
        boolean on = Boolean.TRUE.equals(value);
        switch (this.kind) {
            case 0: {
                ProgressBarAnimationView progress = activity.binding.processView;
                if (on) {
                    progress.setVisibility(View.VISIBLE);
                    progress.startLoadingAnimation();
                } else {
                    progress.stopLoadingAnimation();
                    progress.setVisibility(View.GONE);
                }
                activity.binding.positiveView.setEnabled(!on);
                activity.binding.negativeView.setEnabled(!on);
                return;
            }
            default:
                if (!on) {
                    return;
                }
                MotoDesktopLog.debug("NotShowAgainCommonDialogActivity", "delete finished, deleted: " + activity.viewModel.files.size());
                NotShowAgainCommonDialogActivity.pendingDeletedUris = new ArrayList(activity.viewModel.files);
                activity.setResult(2000);
                activity.finish();
                return;
        }
    }
}
