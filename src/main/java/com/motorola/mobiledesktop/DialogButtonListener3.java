/*
 * Dialog button handler whose behaviour comes from a mode fixed at construction: modes 0 and 2
 * confirm, while mode 1 and every other value cancel. Every mode except 1 also dismisses the
 * dialog. A null callback skips only the callback, so the dialog is still dismissed in every mode
 * except 1.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.desktop.permissionandswitch.SwitchDialogManager;
import android.content.DialogInterface;

public final class DialogButtonListener3 implements DialogInterface.OnClickListener {
    public final int mode;
    public final SwitchDialogManager.DialogCallback resolver;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                SwitchDialogManager.DialogCallback valueResolver = this.resolver;
                if (valueResolver != null) {
                    valueResolver.onConfirm();
                }
                dialogInterface.dismiss();
                return;
            // Mode 1 reports cancel but leaves the dialog open, unlike the default branch, which
            // both cancels and dismisses.
            case 1:
                SwitchDialogManager.DialogCallback valueResolver2 = this.resolver;
                if (valueResolver2 != null) {
                    valueResolver2.onCancel();
                    return;
                }
                return;
            case 2:
                SwitchDialogManager.DialogCallback valueResolver3 = this.resolver;
                if (valueResolver3 != null) {
                    valueResolver3.onConfirm();
                }
                dialogInterface.dismiss();
                return;
            // Any mode outside 0 to 2, such as 5, lands here and counts as a cancel.
            default:
                SwitchDialogManager.DialogCallback valueResolver4 = this.resolver;
                if (valueResolver4 != null) {
                    valueResolver4.onCancel();
                }
                dialogInterface.dismiss();
                return;
        }
    }

    public DialogButtonListener3(SwitchDialogManager.DialogCallback valueResolver, int i) {
        this.mode = i;
        this.resolver = valueResolver;
    }
}
