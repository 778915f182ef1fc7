/*
 * Handles clicks for a PrivacyAgreementDialog2, with the action chosen by the code given at
 * construction. Code 0 passes -102 to the agree callback and dismisses the dialog. Any other code
 * opens a follow-up PrivacyAgreementDialog in basic mode when both permission maps hold entries.
 * Otherwise it passes -100 to the disagree callback and dismisses.
 */
package com.motorola.mobiledesktop;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import java.util.Comparator;
import java.util.LinkedHashMap;

public final class PrivacyDialogClickListener implements View.OnClickListener {
    public final int which;
    public final PrivacyAgreementDialog2 dialog;

    public PrivacyDialogClickListener(PrivacyAgreementDialog2 privacyAgreementDialog, int i) {
        this.which = i;
        this.dialog = privacyAgreementDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                PrivacyAgreementDialog2 privacyAgreementDialog = this.dialog;
                DialogInterface.OnClickListener keyObfuscator = privacyAgreementDialog.agreeCallback;
                if (keyObfuscator != null) {
                    keyObfuscator.onClick(privacyAgreementDialog, -102);
                }
                privacyAgreementDialog.dismiss();
                return;
            default:
                PrivacyAgreementDialog2 privacyAgreementDialog2 = this.dialog;
                LinkedHashMap linkedHashMap = privacyAgreementDialog2.basicPermissions;
                // The follow-up dialog appears only when both permission maps are non-empty;
                // otherwise this click is handled as disagreement.
                if (!linkedHashMap.isEmpty() && !privacyAgreementDialog2.fullPermissions.isEmpty()) {
                    PrivacyAgreementDialog privacyAgreementDialog3 = new PrivacyAgreementDialog(privacyAgreementDialog2.activity);
                    privacyAgreementDialog3.basicMode = true;
                    privacyAgreementDialog3.privacyAccepted = true;
                    // Basic permission entries are ordered by the int that
                    // IntPropertyExtractor(10) yields, and each one is handed to an
                    // ActionDispatcher built with the new dialog and 18.
                    linkedHashMap.entrySet().stream().sorted(Comparator.comparingInt(new IntPropertyExtractor(10))).forEach(new ActionDispatcher(privacyAgreementDialog3, 18));
                    privacyAgreementDialog3.supplementText = privacyAgreementDialog2.supplementText;
                    // Both pending callbacks and the dismiss listener are bound to the original
                    // dialog, with codes 0, 1 and 2.
                    privacyAgreementDialog3.pendingCallback = new PrivacyDialogListener(privacyAgreementDialog2, 0);
                    privacyAgreementDialog3.pendingCallbackAlt = new PrivacyDialogListener(privacyAgreementDialog2, 1);
                    privacyAgreementDialog3.setOnDismissListener(new DialogDismissListener2(privacyAgreementDialog2, 2));
                    // Uses the bundled basic-only button string when the original dialog has no
                    // button message.
                    if (TextUtils.isEmpty(privacyAgreementDialog2.buttonMessage)) {
                        privacyAgreementDialog3.buttonMessage = privacyAgreementDialog3.getContext().getString(com.motorola.cn.cta.R.string.button_message_for_only_basic);
                    } else {
                        privacyAgreementDialog3.buttonMessage = privacyAgreementDialog2.buttonMessage;
                    }
                    if (!TextUtils.isEmpty(null)) {
                        linkedHashMap.containsKey(1001);
                    }
                    // The original dialog stays open on this path; only the disagree path
                    // dismisses it.
                    privacyAgreementDialog3.show();
                    return;
                }
                DialogInterface.OnClickListener keyObfuscator2 = privacyAgreementDialog2.disagreeCallback;
                if (keyObfuscator2 != null) {
                    keyObfuscator2.onClick(privacyAgreementDialog2, -100);
                }
                privacyAgreementDialog2.dismiss();
                return;
        }
    }
}
