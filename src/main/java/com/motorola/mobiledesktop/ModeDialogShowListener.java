package com.motorola.mobiledesktop;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Colours the buttons of the manage-apps "change mode" dialog with the current mode's theme colour
 * once the dialog is shown (its buttons exist only then).
 */
public final class ModeDialogShowListener implements DialogInterface.OnShowListener {
    public final ManageAppsAdapter adapter;
    public final AlertDialog dialog;
    public final int color;

    public ModeDialogShowListener(ManageAppsAdapter adapter, AlertDialog dialog, int color) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.color = color;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.color);
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(this.color);
    }
}
