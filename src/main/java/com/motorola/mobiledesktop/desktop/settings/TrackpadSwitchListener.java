package com.motorola.mobiledesktop.desktop.settings;

import android.widget.CompoundButton;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;

/**
 * SettingsActivity's trackpad switch: writes "ready_for_trackpad" (1 on, 0 off) through the core
 * service, the value isTrackpadReady reads back.
 */
public final class TrackpadSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public TrackpadSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        MotoDesktopLog.debug("SettingsActivity", "switchTrackpad onCheckedChanged isChecked:" + isChecked);
        MotoDesktopCoreManager.getInstance(this.activity).putReadyForTrackpad(isChecked ? 1 : 0);
    }
}
