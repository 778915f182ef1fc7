package com.motorola.mobiledesktop.scan;

import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.RadioStateTracker;

/**
 * CameraActivity's answer to its permission check (PermissionAndSwitchStatusHelper, camera
 * permission group): the first missing group is asked for through the activity, with request code
 * 2; once everything is met the scanning page, NoConnectFragment, is shown.
 */
public final class PermissionStateCallback extends RadioStateTracker {
    public final CameraActivity activity;

    public PermissionStateCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override // com.motorola.mobiledesktop.RadioStateTracker
    public final void setActive(boolean allowed) {
        MiscUtils.logConcatBool("isAllowed=", "CameraActivity", allowed);
        CameraActivity cameraActivity = this.activity;
        if (!allowed || cameraActivity.isFinishing()) {
            return;
        }
        // A page restored by onCreate after recreation is already added and stays.
        if (cameraActivity.noConnectFragment == null) {
            cameraActivity.noConnectFragment = new NoConnectFragment();
        }
        if (!cameraActivity.noConnectFragment.isAdded()) {
            cameraActivity.getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, cameraActivity.noConnectFragment, "noconnect_fragment")
                    .commitAllowingStateLoss();
        }
    }

    @Override // com.motorola.mobiledesktop.RadioStateTracker
    public final void updatePermissions(String[] group, boolean isCore) {
        MotoDesktopLog.debug("CameraActivity", "onGetFirstFailPermission=" + group[0] + ", isCore=" + isCore);
        this.activity.requestCameraPermission();
    }
}
