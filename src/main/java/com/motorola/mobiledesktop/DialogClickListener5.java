/*
 * Handles clicks on two kinds of dialog button, chosen by $kind at construction. Kind 0 logs the
 * denial in dev builds and closes the dialog here; every other kind passes the dialog and view to
 * the contact fragment.
 */
package com.motorola.mobiledesktop;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity;
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherContactFragment;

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
                String str = DesktopModeLauncherActivity.logTag;
                // The debug line is written only when BuildFlags.isDevBuild is true; the dismiss
                // below runs in both cases.
                if (BuildFlags.isDevBuild) {
                    Log.d(DesktopModeLauncherActivity.logTag, "Permission denied in app explain UI");
                }
                dialog.dismiss();
                return;
            default:
                // Kind 1 and any unlisted value, including negatives, land here.
                DesktopModeLauncherContactFragment.onRationaleDenied(dialog, view);
                return;
        }
    }
}
