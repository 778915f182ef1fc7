package com.motorola.mobiledesktop.ipcamera.testui;

import android.content.DialogInterface;

/**
 * Positive button of the "apply camera permission first" dialog: the test screen cannot run
 * without the camera permission, so confirming closes it.
 */
final class PermissionDialogListener implements DialogInterface.OnClickListener {
    private final IpCameraActivity activity;

    PermissionDialogListener(IpCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
