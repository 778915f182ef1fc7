package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_device_nav; DeviceNavFragment.java builds it after looking up every view.
 */
public final class DeviceNavBinding {
    public final LinearLayout root;
    public final Group group;
    public final LottieLayoutHolder lottieHolder;
    public final ImageView menuView;
    public final LinearLayout contentLayout;
    public final ImageView volumeView;

    public DeviceNavBinding(LinearLayout root, Group group, LottieLayoutHolder lottieHolder, ImageView menuView, LinearLayout contentLayout, ImageView volumeView) {
        this.root = root;
        this.group = group;
        this.lottieHolder = lottieHolder;
        this.menuView = menuView;
        this.contentLayout = contentLayout;
        this.volumeView = volumeView;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
