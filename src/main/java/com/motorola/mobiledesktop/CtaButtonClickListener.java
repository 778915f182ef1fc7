package com.motorola.mobiledesktop;

import android.view.View;

/**
 * Agree (0) and disagree (1) buttons of PrivacyAgreementDialog. As PrivacyDialogClickListener
 * does for PrivacyAgreementDialog2: agree hands -102 to pendingCallback, disagree -100 to
 * pendingCallbackAlt; either way the dialog is dismissed afterwards.
 */
public final class CtaButtonClickListener implements View.OnClickListener {
    public final PrivacyAgreementDialog dialog;
    public final int which;

    public CtaButtonClickListener(PrivacyAgreementDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public final void onClick(View view) {
        PrivacyAgreementDialog privacyAgreementDialog = this.dialog;
        switch (this.which) {
            case 0:
                if (privacyAgreementDialog.pendingCallback != null) {
                    privacyAgreementDialog.pendingCallback.onClick(privacyAgreementDialog, -102);
                }
                break;
            default:
                if (privacyAgreementDialog.pendingCallbackAlt != null) {
                    privacyAgreementDialog.pendingCallbackAlt.onClick(privacyAgreementDialog, -100);
                }
                break;
        }
        privacyAgreementDialog.dismiss();
    }
}
