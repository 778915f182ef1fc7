package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.dashboard.ui.BatteryView;

/**
 * Holds the views of its layout; DeviceSettingsFragment.java builds it after looking up every view.
 */
public final class DeviceSettingsBinding {
    public final LinearLayout root;
    public final ImageView backView;
    public final BatteryView batteryView;
    public final LinearLayout batteryLayout;
    public final TextView batteryText;
    public final RelativeLayout clipboardLayout;
    public final Switch clipboardSwitch;
    public final TextView clipboardText;
    public final LinearLayout connectLayout;
    public final LinearLayout deleteLayout;
    public final TextView deviceNameText;
    public final BleScanController imgLayout;
    public final ImageView menuView;
    public final RelativeLayout mouseLayout;
    public final RelativeLayout notificationLayout;
    public final Switch notificationSwitch;
    public final TextView notificationText;
    public final CardView statusCard;
    public final ImageView statusIcon;
    public final RelativeLayout statusLayout;
    public final Switch mouseSwitch;

    public DeviceSettingsBinding(LinearLayout root, ImageView backView, BatteryView batteryView, LinearLayout batteryLayout, TextView batteryText, RelativeLayout clipboardLayout, Switch clipboardSwitch, TextView clipboardText, LinearLayout connectLayout, LinearLayout deleteLayout, TextView deviceNameText, BleScanController imgLayout, ImageView menuView, RelativeLayout mouseLayout, RelativeLayout notificationLayout, Switch notificationSwitch, TextView notificationText, CardView statusCard, ImageView statusIcon, RelativeLayout statusLayout, Switch mouseSwitch) {
        this.root = root;
        this.backView = backView;
        this.batteryView = batteryView;
        this.batteryLayout = batteryLayout;
        this.batteryText = batteryText;
        this.clipboardLayout = clipboardLayout;
        this.clipboardSwitch = clipboardSwitch;
        this.clipboardText = clipboardText;
        this.connectLayout = connectLayout;
        this.deleteLayout = deleteLayout;
        this.deviceNameText = deviceNameText;
        this.imgLayout = imgLayout;
        this.menuView = menuView;
        this.mouseLayout = mouseLayout;
        this.notificationLayout = notificationLayout;
        this.notificationSwitch = notificationSwitch;
        this.notificationText = notificationText;
        this.statusCard = statusCard;
        this.statusIcon = statusIcon;
        this.statusLayout = statusLayout;
        this.mouseSwitch = mouseSwitch;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
