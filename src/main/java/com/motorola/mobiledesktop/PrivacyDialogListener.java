package com.motorola.mobiledesktop;

import android.content.DialogInterface;

/**
 * Callbacks of the basic-mode PrivacyAgreementDialog that PrivacyDialogClickListener opens when
 * the user refuses the full agreement: kind 0 is its pendingCallback (agree, -102), kind 1 its
 * pendingCallbackAlt (disagree, -100). Each hands the answer on to the original dialog's own
 * callback (agreeCallback / disagreeCallback) with the original as the dialog; the original is
 * dismissed by the basic dialog's dismiss listener (DialogDismissListener2 kind 2).
 */
public final class PrivacyDialogListener implements DialogInterface.OnClickListener {
    public final PrivacyAgreementDialog2 dialog;
    public final int kind;

    public PrivacyDialogListener(PrivacyAgreementDialog2 dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DialogInterface.OnClickListener callback = this.kind == 0 ? this.dialog.agreeCallback : this.dialog.disagreeCallback;
        if (callback != null) {
            callback.onClick(this.dialog, which);
        }
    }
}
