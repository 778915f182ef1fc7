/*
 * Permission callback for the webcam screen. It logs results and, when a permission check fails,
 * asks the fragment for the camera permission if the activity does not already hold it.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;

import com.motorola.readyfor.webcam.WebcamFragment;

public final class WebcamPermissionCallback extends RadioStateTracker {
    public final WebcamFragment fragment;
    public final Activity activity;

    public WebcamPermissionCallback(WebcamFragment fragment, Activity activity) {
        super();
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void setActive(boolean z) {
        MiscUtils.logConcatBool("isAllowed=", "WebcamFragment", z);
    }

    @Override
    public final void updatePermissions(String[] permissions, boolean isCore) {
        MotoDesktopLog.debug("WebcamFragment", "onGetFirstFailPermission="
                + permissions[0] + ", permissionResult=false, isCore=" + isCore);
        if (!PermissionHelper.hasPermission(this.activity, "android.permission.CAMERA")) {
            // The answer arrives at the fragment's onRequestPermissionsResult with request code 2.
            fragment.requestPermissions(new String[]{"android.permission.CAMERA"}, 2);
        }
    }
}
