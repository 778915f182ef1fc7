package com.motorola.mobiledesktop;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.motorola.leanbacklauncher.ui.PermissionActivity;

/**
 * Colours the positive button of PermissionActivity's dialog with the app's accent colour once
 * the dialog is shown (its buttons exist only then), as the launcher's other dialogs do.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final PermissionActivity activity;

    public DialogShowListener(AlertDialog dialog, PermissionActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.activity.getColor(R.color.colorAccent));
    }
}
