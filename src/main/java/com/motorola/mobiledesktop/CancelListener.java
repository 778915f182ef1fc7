/*
 * Dialog cancel handler whose action depends on kind. Kind 0 treats target as a one-argument
 * function and calls it with "action_cancel", so the caller's result callback sees a cancel. Every
 * other kind treats target as a PermissionActivity and finishes it.
 */
package com.motorola.mobiledesktop;

import android.content.DialogInterface;

import com.motorola.leanbacklauncher.ui.PermissionActivity;
import kotlin.jvm.functions.Function1;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public CancelListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                // DialogUtils.showOneButtonDialog's cancel: the next action gets "action_cancel".
                ((Function1) this.target).invoke("action_cancel");
                break;
            // Any non-zero kind lands here, so target must then be a PermissionActivity or the
            // cast throws.
            default:
                ((PermissionActivity) this.target).finish();
                break;
        }
    }
}
