/*
 * Click listener that closes the VersionMatchingDialogActivity it was built with; it holds that
 * activity and a mode.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;
import android.view.View;

import com.motorola.readyfor.view.VersionMatchingDialogActivity;

public final class DialogDismissListener implements View.OnClickListener {
    public final int mode;
    public final VersionMatchingDialogActivity activity;

    public DialogDismissListener(VersionMatchingDialogActivity versionMatchingDialogActivity, int i) {
        this.mode = i;
        this.activity = versionMatchingDialogActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Activity activity = this.activity;
        // Both the case 0 branch and the default branch finish the activity, so every mode value
        // closes it the same way.
        switch (this.mode) {
            case 0:
                int i = VersionMatchingDialogActivity.DEFAULT_MATCH_TYPE;
                activity.finish();
                break;
            default:
                int i2 = VersionMatchingDialogActivity.DEFAULT_MATCH_TYPE;
                activity.finish();
                break;
        }
    }
}
