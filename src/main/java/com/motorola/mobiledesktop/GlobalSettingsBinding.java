package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of its layout; GlobalSettingsActivity.java builds it after looking up every view.
 */
public final class GlobalSettingsBinding {
    public final CoordinatorLayout root;
    public final ImageView accountIconImage;
    public final RelativeLayout aiSearchRl;
    public final TextView aiSearchTitle;
    public final RelativeLayout bluetoothRl;
    public final RelativeLayout displaysLayout;
    public final RelativeLayout messageRl;
    public final RelativeLayout moreSettingsRl;
    public final TextView motoAccountDesTv;
    public final RelativeLayout motoAccountRl;
    public final TextView notification;
    public final RelativeLayout notificationRl;
    public final TextView phoneName;
    public final ImageView phoneNameEvent;
    public final RelativeLayout privacyContainer;
    public final RelativeLayout sharehubClipboardRl;
    public final FrameLayout syncDeviceWallpaperFl;
    public final LinearLayout syncDeviceWallpaperRl;
    public final Switch syncDeviceWallpaperSwitch;
    public final TextView syncDeviceWallpaperTv;
    public final LinearLayout syncWallpaperGroup;

    public GlobalSettingsBinding(CoordinatorLayout root, ImageView accountIconImage, RelativeLayout aiSearchRl, TextView aiSearchTitle, RelativeLayout bluetoothRl, RelativeLayout displaysLayout, RelativeLayout messageRl, RelativeLayout moreSettingsRl, TextView motoAccountDesTv, RelativeLayout motoAccountRl, TextView notification, RelativeLayout notificationRl, TextView phoneName, ImageView phoneNameEvent, RelativeLayout privacyContainer, RelativeLayout sharehubClipboardRl, FrameLayout syncDeviceWallpaperFl, LinearLayout syncDeviceWallpaperRl, Switch syncDeviceWallpaperSwitch, TextView syncDeviceWallpaperTv, LinearLayout syncWallpaperGroup) {
        this.root = root;
        this.accountIconImage = accountIconImage;
        this.aiSearchRl = aiSearchRl;
        this.aiSearchTitle = aiSearchTitle;
        this.bluetoothRl = bluetoothRl;
        this.displaysLayout = displaysLayout;
        this.messageRl = messageRl;
        this.moreSettingsRl = moreSettingsRl;
        this.motoAccountDesTv = motoAccountDesTv;
        this.motoAccountRl = motoAccountRl;
        this.notification = notification;
        this.notificationRl = notificationRl;
        this.phoneName = phoneName;
        this.phoneNameEvent = phoneNameEvent;
        this.privacyContainer = privacyContainer;
        this.sharehubClipboardRl = sharehubClipboardRl;
        this.syncDeviceWallpaperFl = syncDeviceWallpaperFl;
        this.syncDeviceWallpaperRl = syncDeviceWallpaperRl;
        this.syncDeviceWallpaperSwitch = syncDeviceWallpaperSwitch;
        this.syncDeviceWallpaperTv = syncDeviceWallpaperTv;
        this.syncWallpaperGroup = syncWallpaperGroup;
    }

    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
