package com.motorola.mobiledesktop.desktop.settings;

import android.content.Context;
import android.widget.CompoundButton;

import com.motorola.mobiledesktop.ByteRangeChecker;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.MotoDesktopLog;

/**
 * SettingsActivity's union file-transfer switch (kind 0): the value is stored through
 * MotoDiscoveryManager.setFileUnionEnabled, and the ReadyFor advertisement is restarted with it,
 * as the union-share page's switch does (advertise strategy default 2).
 */
public final class FileUnionTransferSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;
    public final int kind;

    public FileUnionTransferSwitchListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SettingsActivity settingsActivity = this.activity;
        MotoDesktopLog.debug("SettingsActivity", "fileUnionTransferSwitch onCheckedChanged isChecked:" + isChecked);
        settingsActivity.discoveryManager.setFileUnionEnabled(isChecked);
        DeviceFeatures.startReadyForAdvertise(settingsActivity,
                settingsActivity.getSharedPreferences("moto_ble_preference", Context.MODE_PRIVATE).getInt("r4_advertise_strategy", 2),
                ByteRangeChecker.getDeviceIdBytes(settingsActivity), isChecked);
    }
}
