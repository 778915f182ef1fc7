package com.motorola.mobiledesktop;

import android.content.DialogInterface;

import com.motorola.readyfor.ai.fragment.AIFileCategoriesFragment;
import com.motorola.readyfor.dashboard.FilesFragment;

/**
 * kind picks the action: 0 clears the fragment's listener, 1 forwards to FilesFragment, and any
 * other value dismisses target as a PrivacyAgreementDialog2. target must match its kind or the cast fails.
 */
public final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DialogDismissListener2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ((AIFileCategoriesFragment) this.target).listener = null;
                return;
            case 1:
                ((FilesFragment) this.target).onCheckDeviceDialogDismiss(dialogInterface);
                return;
            default:
                ((PrivacyAgreementDialog2) this.target).dismiss();
                return;
        }
    }
}
