/*
 * Handles button clicks for launcher dialogs. Kind selects the action, and data holds either an
 * ObjectBox whose value is the AlertDialog or a DialogButtonListener. Kinds 0 and 2 store cellular
 * as not allowed or allowed, dismiss the boxed dialog, and mark both the no-data and the cellular
 * dialog as done. Kind 1 dismisses the dialog and marks only the no-data dialog. Any other kind
 * stops the hotspot, dismisses the clicked dialog and calls onPositive on the listener when one is
 * given.
 */
package com.motorola.mobiledesktop;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;

import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Activity activity;
    public final Object data;

    public DialogClickListener3(int kind, Activity activity, Object data) {
        this.kind = kind;
        this.activity = activity;
        this.data = data;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Object data = this.data;
        Activity activity = this.activity;
        switch (this.kind) {
            case 0: {
                String tag = DesktopModeLauncherActivity.logTag;
                ((DesktopModeLauncherActivity) activity).getMMLLPreferenceManager().setCellularAllowed(false);
                // The dialog is read from the box when the click happens, so a box filled after
                // this listener was built is still seen. A box still holding null just skips the
                // dismiss.
                AlertDialog alertDialog = (AlertDialog) ((ObjectBox) data).value;
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                DesktopModeLauncherActivity launcherActivity = (DesktopModeLauncherActivity) activity;
                launcherActivity.getMMLLPreferenceManager().setNoDataDialogDone();
                launcherActivity.getMMLLPreferenceManager().setCellularDialogDone();
                break;
            }
            case 1: {
                String tag = DesktopModeLauncherActivity.logTag;
                AlertDialog alertDialog = (AlertDialog) ((ObjectBox) data).value;
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                ((DesktopModeLauncherActivity) activity).getMMLLPreferenceManager().setNoDataDialogDone();
                break;
            }
            case 2: {
                String tag = DesktopModeLauncherActivity.logTag;
                ((DesktopModeLauncherActivity) activity).getMMLLPreferenceManager().setCellularAllowed(true);
                AlertDialog alertDialog = (AlertDialog) ((ObjectBox) data).value;
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                DesktopModeLauncherActivity launcherActivity = (DesktopModeLauncherActivity) activity;
                launcherActivity.getMMLLPreferenceManager().setNoDataDialogDone();
                launcherActivity.getMMLLPreferenceManager().setCellularDialogDone();
                break;
            }
            default:
                // In the default branch, data is cast to DialogButtonListener, so this kind must
                // be built with a listener or null, never with an ObjectBox.
                MotoDesktopCoreManager.getInstance(activity).stopHotspot();
                dialog.dismiss();
                DialogButtonListener dialogButtonListener = (DialogButtonListener) data;
                if (dialogButtonListener != null) {
                    dialogButtonListener.onPositive();
                    break;
                }
                break;
        }
    }

    /**
     * Shortcut for kind 1, which leaves the cellular setting untouched.
     */
    public DialogClickListener3(ObjectBox objectBox, DesktopModeLauncherActivity desktopModeLauncherActivity) {
        this.kind = 1;
        this.data = objectBox;
        this.activity = desktopModeLauncherActivity;
    }
}
