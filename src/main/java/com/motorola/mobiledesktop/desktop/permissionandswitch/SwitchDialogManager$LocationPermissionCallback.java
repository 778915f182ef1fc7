/*
 * Adapts a DialogCallback for a location-permission prompt. Confirming requests fine location
 * permission for the held activity through PermissionHelper, and cancelling does nothing. Only
 * onFinish is forwarded to the wrapped callback.
 */
package com.motorola.mobiledesktop.desktop.permissionandswitch;

import com.motorola.mobiledesktop.PermissionHelper;

import android.app.Activity;

public final class SwitchDialogManager$LocationPermissionCallback extends SwitchDialogManager.DialogCallback {
    public final Activity mActivity;
    public final SwitchDialogManager.DialogCallback mCallback;

    @Override
    public final void onFinish() {
        SwitchDialogManager.DialogCallback dialogCallback = this.mCallback;
        // The wrapped callback may be null, in which case onFinish does nothing.
        if (dialogCallback != null) {
            dialogCallback.onFinish();
        }
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        PermissionHelper.requestPermissions(this.mActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
    }

    public SwitchDialogManager$LocationPermissionCallback(Activity activity, SwitchDialogManager.DialogCallback dialogCallback) {
        this.mActivity = activity;
        this.mCallback = dialogCallback;
    }
}
