/*
 * Wraps one DeviceSettingsFragment call as a Runnable so it can be posted and run later. The kind
 * picks the call: 0 refreshes the device UI, 1 refreshes the clipboard switch, and any other value
 * navigates back home.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.dashboard.DeviceSettingsFragment;

public final class DeviceSettingsTask implements Runnable {
    public final int kind;
    public final DeviceSettingsFragment fragment;
    public DeviceSettingsTask(DeviceSettingsFragment deviceSettingsFragment, int kind) {
        this.kind = kind;
        this.fragment = deviceSettingsFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DeviceSettingsFragment deviceSettingsFragment = this.fragment;
        switch (this.kind) {
            case 0:
                deviceSettingsFragment.refreshDeviceUI();
                return;
            case 1:
                deviceSettingsFragment.refreshClipboardSwitchState();
                return;
            // Any kind other than 0 or 1 lands here, so an unexpected kind navigates away instead
            // of failing.
            default:
                deviceSettingsFragment.navigateBackToHome();
                return;
        }
    }
}
