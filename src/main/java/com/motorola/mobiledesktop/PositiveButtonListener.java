package com.motorola.mobiledesktop;

import android.content.DialogInterface;

import com.motorola.leanbacklauncher.ui.PermissionActivity;

/**
 * Positive button of PermissionActivity's dialog. With finish set (the dialog shown after a
 * denial, "settings" button) it opens the app's details page in system settings and finishes the
 * activity; otherwise (the rationale dialog, "continue" button) it marks the prompt shown and asks
 * the system for the permission.
 */
public final class PositiveButtonListener implements DialogInterface.OnClickListener {
    public final boolean finish;
    public final PermissionActivity activity;

    public PositiveButtonListener(boolean finish, PermissionActivity activity) {
        this.finish = finish;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PermissionActivity activity = this.activity;
        if (this.finish) {
            PermissionHelper.openPermissionSettings(activity);
            activity.finish();
            return;
        }
        activity.setPromptShown(true);
        activity.getPermissionLauncher().launch(activity.getPermissionName());
    }
}
