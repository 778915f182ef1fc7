/*
 * Forwards a dismiss event to the DialogFragment's own onDismiss. It passes the fragment's current
 * dialog, not the interface it received.
 */
package com.motorola.mobiledesktop;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public final class DialogDismissListener3 implements DialogInterface.OnDismissListener {
    public final DialogFragment dialog;

    public DialogDismissListener3(DialogFragment dialogFragment) {
        this.dialog = dialogFragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogFragment dialogFragment = this.dialog;
        // Skipped when the fragment holds no dialog, so onDismiss is never handed null from here.
        if (dialogFragment.getDialog() != null) {
            dialogFragment.onDismiss(dialogFragment.getDialog());
        }
    }
}
