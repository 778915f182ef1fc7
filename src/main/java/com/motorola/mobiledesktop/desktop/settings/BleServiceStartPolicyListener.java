package com.motorola.mobiledesktop.desktop.settings;

import android.widget.RadioGroup;

import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;

/**
 * SettingsActivity's BLE start-policy group: the choice is stored as the start policy (2 visible
 * always, 3 when unlocked) and advertising starts with that same value, as on the Bluetooth
 * settings screen. Any other id leaves the stored policy as it was.
 */
public final class BleServiceStartPolicyListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public BleServiceStartPolicyListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int policy;
        if (checkedId == R.id.visibleAlwaysRb) {
            policy = 2;
        } else if (checkedId == R.id.unlocked_rb) {
            policy = 3;
        } else {
            return;
        }
        MotoDesktopLog.debug("SettingsActivity", "bleServiceStartPolicyRg onCheckedChanged policy=" + policy);
        this.activity.discoveryManager.setBleServiceStartPolicy(policy);
        DeviceFeatures.startAdvertiseWithDefaults(policy, this.activity.getApplicationContext());
    }
}
