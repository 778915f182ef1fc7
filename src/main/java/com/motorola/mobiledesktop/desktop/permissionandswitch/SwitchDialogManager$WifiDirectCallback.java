/*
 * Adapts a DialogCallback for the location-off prompt raised by showConnectResultDialog.
 * Confirming gets MotoDesktopCoreManager from the activity's application context and asks it to
 * enable location. Cancelling does nothing, and only onFinish reaches the wrapped callback.
 */
package com.motorola.mobiledesktop.desktop.permissionandswitch;

import android.app.Activity;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;

public final class SwitchDialogManager$WifiDirectCallback extends SwitchDialogManager.DialogCallback {
    public final Activity mActivity;
    public final SwitchDialogManager.DialogCallback mCallback;

    @Override
    public final void onFinish() {
        SwitchDialogManager.DialogCallback dialogCallback = this.mCallback;
        // The wrapped callback may be null; finishing then does nothing.
        if (dialogCallback != null) {
            dialogCallback.onFinish();
        }
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        MotoDesktopCoreManager.getInstance(this.mActivity.getApplicationContext()).setLocationEnabled();
    }

    public SwitchDialogManager$WifiDirectCallback(Activity activity, SwitchDialogManager.DialogCallback dialogCallback) {
        this.mActivity = activity;
        this.mCallback = dialogCallback;
    }
}
