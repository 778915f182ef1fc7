package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

/**
 * Holds the views of activity_settings_wfd_power_saving: the clickable row and the Wi-Fi Direct
 * switch inside it (the row takes the clicks; the switch only shows the state).
 */
public final class SettingsWfdPowerSavingBinding {
    public final LinearLayout root;
    public final LinearLayout powerSavingLayout;
    public final Switch powerSavingSwitch;

    private SettingsWfdPowerSavingBinding(LinearLayout root, LinearLayout powerSavingLayout, Switch powerSavingSwitch) {
        this.root = root;
        this.powerSavingLayout = powerSavingLayout;
        this.powerSavingSwitch = powerSavingSwitch;
    }

    public static SettingsWfdPowerSavingBinding inflate(LayoutInflater layoutInflater) {
        return bind(layoutInflater.inflate(R.layout.activity_settings_wfd_power_saving, null, false));
    }

    public static SettingsWfdPowerSavingBinding bind(View view) {
        LinearLayout powerSavingLayout = (LinearLayout) view.findViewById(R.id.power_saving_layout);
        Switch powerSavingSwitch = (Switch) view.findViewById(R.id.power_saving_switch);
        if (powerSavingLayout == null || powerSavingSwitch == null) {
            throw new NullPointerException("Missing required view in activity_settings_wfd_power_saving");
        }
        return new SettingsWfdPowerSavingBinding((LinearLayout) view, powerSavingLayout, powerSavingSwitch);
    }
}
