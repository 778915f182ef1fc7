/*
 * Handles checked changes of compound buttons on the cloud connect settings screen, and the mode
 * given at construction selects the action. Mode 0 passes the new state to updateEnabledState. Any
 * other mode logs the change, then refreshes the mobile data state and updates the mobile data
 * switch, but only while the cloud connect switch is on.
 */
package com.motorola.mobiledesktop;

import android.widget.CompoundButton;

import com.motorola.readyfor.settings.CloudConnectSettingsActivity;

public final class CloudSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final CloudConnectSettingsActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.mode) {
            case 0:
                int i = CloudConnectSettingsActivity.defaultMode;
                this.activity.updateEnabledState(z);
                break;
            default:
                CloudConnectSettingsActivity cloudConnectSettingsActivity = this.activity;
                int i2 = CloudConnectSettingsActivity.defaultMode;
                cloudConnectSettingsActivity.getClass();
                MotoDesktopLog.debug("CloudConnectSettingsActivity", "enableMobileDataSwitch, onCheckedChanged, isCheck: " + z + ", isPressed: " + compoundButton.isPressed());
                // With the cloud connect switch off, nothing beyond the log line happens. When it
                // is on, the refresh runs before updateMobileDataSwitch receives true and the new
                // checked state.
                if (cloudConnectSettingsActivity.viewHolder.cloudConnectSwitch.isChecked()) {
                    cloudConnectSettingsActivity.refreshMobileDataState();
                    cloudConnectSettingsActivity.updateMobileDataSwitch(true, z);
                    break;
                }
                break;
        }
    }

    public CloudSwitchListener(CloudConnectSettingsActivity cloudConnectSettingsActivity, int i) {
        this.mode = i;
        this.activity = cloudConnectSettingsActivity;
    }
}
