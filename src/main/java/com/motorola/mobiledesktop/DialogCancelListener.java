/*
 * Forwards a dialog cancel to the fragment's onCancel, passing the fragment's current dialog
 * rather than the one reported, and does nothing once the fragment has no dialog.
 */
package com.motorola.mobiledesktop;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final DialogFragment fragment;

    public DialogCancelListener(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.fragment.getDialog() != null) {
            this.fragment.onCancel(this.fragment.getDialog());
        }
    }
}
