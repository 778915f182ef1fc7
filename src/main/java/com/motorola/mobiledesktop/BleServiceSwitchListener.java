package com.motorola.mobiledesktop;

import android.widget.CompoundButton;

import com.motorola.readyfor.settings.BluetoothSettingActivity;

/**
 * The BLE service switch of BluetoothSettingActivity, the settings twin of KeepPairingActivity's
 * BleSwitchListener: the two start-policy options follow the switch; a change the user makes is
 * stored, and turning it on starts advertising with the start policy read when the screen opened.
 */
public final class BleServiceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final BluetoothSettingActivity activity;
    public final int startPolicy;

    public BleServiceSwitchListener(BluetoothSettingActivity activity, int startPolicy) {
        this.activity = activity;
        this.startPolicy = startPolicy;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        BluetoothSettingActivity bluetoothSettingActivity = this.activity;
        MotoDesktopLog.debug("BluetoothSettingActivity", "bleServiceSwitch onCheckedChanged isChecked:" + isChecked);
        bluetoothSettingActivity.setVisibleAlwaysOptionEnabled(isChecked);
        bluetoothSettingActivity.setUnlockedOptionEnabled(isChecked);
        // Changes made in code (setChecked in onCreate) only update the options.
        if (!compoundButton.isPressed()) {
            return;
        }
        bluetoothSettingActivity.bluetoothManager.setBleServiceSwitch(isChecked);
        if (isChecked) {
            DeviceFeatures.startAdvertiseWithDefaults(this.startPolicy, bluetoothSettingActivity.getApplicationContext());
        }
    }
}
