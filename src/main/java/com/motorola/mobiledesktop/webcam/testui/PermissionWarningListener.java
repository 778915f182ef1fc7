package com.motorola.mobiledesktop.webcam.testui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "sure" of the camera-permission warning shown when the test screen was denied the camera: the
 * screen cannot stream without it, so it closes.
 */
public final class PermissionWarningListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public PermissionWarningListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
