package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

/**
 * Holds the views of activity_sync_device_wallpaper; SyncDeviceWallpaperActivity.java looks each one up and passes it in.
 */
public final class ActivitySyncDeviceWallpaperBinding {
    public final ConstraintLayout root;
    public final TextView cancelText;
    public final NestedScrollView contentView;
    public final TextView descText;
    public final ImageView iconImage;
    public final RelativeLayout openDeviceSettingLayout;
    public final TextView openDeviceSettingText;
    public final TextView titleText;

    public ActivitySyncDeviceWallpaperBinding(ConstraintLayout root, TextView cancelText, NestedScrollView contentView, TextView descText, ImageView iconImage, RelativeLayout openDeviceSettingLayout, TextView openDeviceSettingText, TextView titleText) {
        this.root = root;
        this.cancelText = cancelText;
        this.contentView = contentView;
        this.descText = descText;
        this.iconImage = iconImage;
        this.openDeviceSettingLayout = openDeviceSettingLayout;
        this.openDeviceSettingText = openDeviceSettingText;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
