package com.motorola.mobiledesktop;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity;

/**
 * $kind picks the click behaviour. Every kind logs the denial and dismisses the dialog (the contact
 * fragment's rationale dialog cancels the same way in its own listener).
 */
public final class DialogClickListener5 implements View.OnClickListener {
    public final int $kind;
    public final Dialog $dialog;

    public DialogClickListener5(Dialog dialog, int i) {
        this.$kind = i;
        this.$dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dialog dialog = this.$dialog;
        switch (this.$kind) {
            case 0:
            default:
                // Every kind is the permission-explain dialog's cancel button; the contact
                // fragment's own cancel button does the same (log, dismiss).
                String str = DesktopModeLauncherActivity.logTag;
                // Logged only in dev builds; the dialog is dismissed either way.
                if (BuildFlags.isDevBuild) {
                    Log.d(DesktopModeLauncherActivity.logTag, "Permission denied in app explain UI");
                }
                dialog.dismiss();
                return;
        }
    }
}
