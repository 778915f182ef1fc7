package com.motorola.mobiledesktop;

/**
 * Why the companion app install screen was opened, passed as the "launch_type" extra: from an app
 * launch (the default when the extra is missing) or while adding a device.
 */
public enum LaunchType {
    APP_LAUNCH,
    ADD_DEVICE
}
