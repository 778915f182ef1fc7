package com.motorola.mobiledesktop;

import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds the views of activity_cloud_drive_permission_request; CloudDrivePermissionRequestActivity.java builds it after
 * looking up every view.
 */
public final class ActivityCloudDrivePermissionRequestBinding {
    public final FrameLayout root;
    public final TextView detail;
    public final TextView goToSetting;

    public ActivityCloudDrivePermissionRequestBinding(FrameLayout root, TextView detail, TextView goToSetting) {
        this.root = root;
        this.detail = detail;
        this.goToSetting = goToSetting;
    }

    public FrameLayout getRoot() {
        return this.root;
    }
}
