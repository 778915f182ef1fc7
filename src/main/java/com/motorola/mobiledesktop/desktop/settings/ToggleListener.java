package com.motorola.mobiledesktop.desktop.settings;

import android.widget.CompoundButton;

import com.motorola.mobiledesktop.ConnectSettingsProvider;
import com.motorola.mobiledesktop.MotoDesktopLog;

/**
 * SettingsActivity's touch-mode switch (kind 1): the input mode is set and saved (1 sends keys and
 * pointer through the input HAL, 0 injects events), the mode isKeyboardEnabled reads back.
 */
public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;
    public final int kind;

    public ToggleListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        MotoDesktopLog.debug("SettingsActivity", "switchTouchMode onCheckedChanged isChecked:" + isChecked);
        ConnectSettingsProvider.getInstance(this.activity).setInputMode(isChecked ? 1 : 0, true);
    }
}
