/*
 * Permission callback for WebcamActivity that logs results and, after a permission failure,
 * requests the camera permission if it is still not granted.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.webcam.WebcamActivity;

public final class WebcamPermissionCallback2 extends RadioStateTracker {
    public final WebcamActivity activity;

    public WebcamPermissionCallback2(WebcamActivity webcamActivity) {
        this.activity = webcamActivity;
    }

    @Override // com.motorola.mobiledesktop.RadioStateTracker
    public final void setActive(boolean z) {
        // Only logs the flag; no state changes.
        MiscUtils.logConcatBool("isAllowed=", "WebcamActivity_Lite", z);
    }

    @Override // com.motorola.mobiledesktop.RadioStateTracker
    public final void updatePermissions(String[] strArr, boolean z) {
        // strArr needs at least one element or this log line throws
        // ArrayIndexOutOfBoundsException; the logged result is always false.
        MotoDesktopLog.debug("WebcamActivity_Lite", "onGetFirstFailPermission=" + strArr[0] + ", permissionResult=false, isCore=" + z);
        WebcamActivity webcamActivity = this.activity;
        // Requests only when CAMERA is not held, using request code 2.
        if (!PermissionHelper.hasPermission(webcamActivity, "android.permission.CAMERA")) {
            webcamActivity.requestPermissions(new String[]{"android.permission.CAMERA"}, 2);
        }
    }
}
