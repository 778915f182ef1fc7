/*
 * Forwards a dialog button click to one of two static handlers chosen by mode. Mode 0 treats the
 * stored object as a ModeFragment, and any other mode treats it as an Activity for
 * PermissionsHelper. The position and the click arguments are passed through unchanged.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;
import android.content.DialogInterface;

import com.lenovo.hec.vault.helpers.PermissionsHelper;
import com.motorola.taskbar.settings.ModeFragment;

public final class DialogClickListener4 implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object dialog;
    public final int position;

    public DialogClickListener4(Object obj, int position, int mode) {
        this.mode = mode;
        this.dialog = obj;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                ModeFragment.onDialogClick((ModeFragment) this.dialog, this.position, dialog, which);
                break;
            default:
                // A mode other than 0 built with an object that is not an Activity fails here with
                // ClassCastException.
                PermissionsHelper.onDialogClick((Activity) this.dialog, this.position, dialog, which);
                break;
        }
    }
}
