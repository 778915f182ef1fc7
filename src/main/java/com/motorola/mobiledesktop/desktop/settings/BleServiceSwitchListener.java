package com.motorola.mobiledesktop.desktop.settings;

import android.widget.CompoundButton;

import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.MotoDesktopLog;

/**
 * SettingsActivity's BLE service switch (the desktop twin of BluetoothSettingActivity's): the two
 * start-policy options follow the switch; a change the user makes is stored, and turning it on
 * starts advertising with the start policy read when the screen opened.
 */
public final class BleServiceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;
    public final int startPolicy;

    public BleServiceSwitchListener(SettingsActivity activity, int startPolicy) {
        this.activity = activity;
        this.startPolicy = startPolicy;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SettingsActivity settingsActivity = this.activity;
        MotoDesktopLog.debug("SettingsActivity", "bleServiceSwitch onCheckedChanged isChecked:" + isChecked);
        settingsActivity.binding.visibleAlwaysRb.setEnabled(isChecked);
        settingsActivity.binding.unlockedRb.setEnabled(isChecked);
        // Changes made in code (setChecked in onCreate) only update the options.
        if (!compoundButton.isPressed()) {
            return;
        }
        settingsActivity.discoveryManager.setBleServiceSwitch(isChecked);
        if (isChecked) {
            DeviceFeatures.startAdvertiseWithDefaults(this.startPolicy, settingsActivity.getApplicationContext());
        }
    }
}
