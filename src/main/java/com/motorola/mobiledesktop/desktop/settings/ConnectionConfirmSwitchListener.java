package com.motorola.mobiledesktop.desktop.settings;

import android.widget.CompoundButton;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.utils.FeatureUtils;

/**
 * SettingsActivity's connection-confirm switch: stores the choice that
 * FeatureUtils.isConnectionConfirmEnabled reads back.
 */
public final class ConnectionConfirmSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public ConnectionConfirmSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        MotoDesktopLog.debug("SettingsActivity", "connectionConfirmSwitch onCheckedChanged isChecked:" + isChecked);
        FeatureUtils.setConnectionConfirmEnabled(this.activity, isChecked);
    }
}
