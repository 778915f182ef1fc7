/*
 * Serves as one dialog click handler for several dialogs, with kind choosing the action. Kind 0
 * passes the click to PermissionsHelper for a TileService. Kind 1 runs a TileActionCallback and
 * dismisses the dialog. Kind 2 logs, dismisses the dialog and calls onNegative. Any other kind
 * opens the notification policy access settings page for the target Context's package.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.service.quicksettings.TileService;
import android.util.Log;

import com.lenovo.hec.vault.helpers.PermissionsHelper;

public final class DialogClickListener7 implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * The runtime type must fit kind: TileService for 0, TileActionCallback for 1,
     * DialogButtonListener for 2, and Context otherwise. A mismatch throws ClassCastException on
     * click.
     */
    public final Object target;

    public DialogClickListener7(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                PermissionsHelper.onPermissionDialogClick((TileService) this.target, dialog, which);
                return;
            case 1:
                TileActionCallback mLater = (TileActionCallback) this.target;
                if (mLater != null) {
                    mLater.onAction();
                }
                // The dialog is dismissed even when no callback was given.
                dialog.dismiss();
                return;
            case 2:
                MotoDesktopLog.debug("SwitchDialogManager", "showHotspotOnDialog cancel");
                // Here dismissal happens before onNegative runs, the reverse of kind 1.
                dialog.dismiss();
                DialogButtonListener mLater2 = (DialogButtonListener) this.target;
                if (mLater2 != null) {
                    mLater2.onNegative();
                    return;
                }
                return;
            default:
                boolean mLater3 = BuildFlags.isDevBuild;
                if (mLater3) {
                    Log.d(AppModeUtils.logTag, "positive button clicked-1");
                }
                Context mLater4 = (Context) this.target;
                // The package: URI names the target's own package, so the settings page opens on
                // this app's entry.
                Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_DETAIL_SETTINGS", Uri.parse("package:" + mLater4.getPackageName()));
                // Needed so startActivity also works when the Context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mLater4.startActivity(intent);
                return;
        }
    }
}
