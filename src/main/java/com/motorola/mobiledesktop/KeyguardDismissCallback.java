/*
 * Opens the all-files access settings of a cloud drive permission activity once the keyguard is
 * dismissed. Only the success callback is overridden, so a cancelled or failed dismissal does not
 * open the settings.
 */
package com.motorola.mobiledesktop;

import android.app.KeyguardManager;

import com.motorola.clouddrive.CloudDrivePermissionRequestActivity;

public final class KeyguardDismissCallback extends KeyguardManager.KeyguardDismissCallback {
    public final CloudDrivePermissionRequestActivity activity;

    public KeyguardDismissCallback(CloudDrivePermissionRequestActivity cloudDrivePermissionRequestActivity) {
        this.activity = cloudDrivePermissionRequestActivity;
    }

    @Override
    public final void onDismissSucceeded() {
        super.onDismissSucceeded();
        int displayId = CloudDrivePermissionRequestActivity.defaultDisplayId;
        this.activity.openAllFilesAccessSettings();
    }
}
