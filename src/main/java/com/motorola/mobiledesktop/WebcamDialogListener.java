/*
 * Handles the two buttons of a dialog, with behaviour chosen by kind. For kind 0, target is a
 * BluetoothToggler whose switchStore callback, when not null, is told about the choice. The
 * negative button cancels, and the positive button first opens the activity's permission settings
 * and then confirms. For any other kind, target is a WebcamFragment, and both buttons disconnect
 * it using its current view; the positive button opens the permission settings first. A target of
 * the wrong type for its kind throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;

import com.motorola.mobiledesktop.desktop.permissionandswitch.SwitchDialogManager;
import com.motorola.readyfor.webcam.WebcamFragment;

public final class WebcamDialogListener {
    public final Activity activity;
    public final Object target;
    public final int kind;

    public WebcamDialogListener(int kind, Activity activity, Object target) {
        this.kind = kind;
        this.target = target;
        this.activity = activity;
    }

    public final void onNegativeClick() {
        switch (this.kind) {
            case 0: {
                // switchStore is read again on each click, so a callback that was cleared since
                // construction is skipped rather than called.
                final SwitchDialogManager.DialogCallback switchStore = (SwitchDialogManager.DialogCallback) ((BluetoothToggler) this.target).switchStore;
                if (switchStore != null) {
                    switchStore.onCancel();
                }
                break;
            }
            default: {
                MotoDesktopLog.debug("WebcamFragment", "onNegative");
                final WebcamFragment fragment = (WebcamFragment) this.target;
                fragment.onDisconnected(fragment.getView());
                break;
            }
        }
    }

    public final void onPositiveClick() {
        switch (this.kind) {
            case 0: {
                PermissionHelper.openPermissionSettings(this.activity);
                final SwitchDialogManager.DialogCallback switchStore = (SwitchDialogManager.DialogCallback) ((BluetoothToggler) this.target).switchStore;
                if (switchStore != null) {
                    switchStore.onConfirm();
                }
                break;
            }
            default: {
                MotoDesktopLog.debug("WebcamFragment", "onPositiveClick");
                PermissionHelper.openPermissionSettings(this.activity);
                final WebcamFragment fragment = (WebcamFragment) this.target;
                fragment.onDisconnected(fragment.getView());
                break;
            }
        }
    }
}
