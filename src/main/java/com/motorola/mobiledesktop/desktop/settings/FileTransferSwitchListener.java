package com.motorola.mobiledesktop.desktop.settings;

import android.widget.CompoundButton;

import com.motorola.mobiledesktop.MotoDesktopLog;

/**
 * SettingsActivity's file-transfer switch: stores the value under the key
 * MotoDiscoveryManager.isFileTransferSwitchOn reads ("file_transfer_switch").
 */
public final class FileTransferSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public FileTransferSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        MotoDesktopLog.debug("SettingsActivity", "fileTransferSwitch onCheckedChanged isChecked:" + isChecked);
        this.activity.discoveryManager.prefsStore.putBoolean("file_transfer_switch", isChecked);
    }
}
