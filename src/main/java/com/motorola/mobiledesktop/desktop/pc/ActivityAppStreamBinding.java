package com.motorola.mobiledesktop.desktop.pc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.motorola.mobiledesktop.desktop.view.ListViewForScrollView;

/**
 * Holds the views of activity_app_streaming that AppStreamActivity uses: the opened-apps list
 * with its "close all" action and empty state, and the list of devices to stream to.
 */
public final class ActivityAppStreamBinding {
    public final CoordinatorLayout rootView;
    public final TextView closeAllTv;
    public final ListViewForScrollView deviceListView;
    public final LinearLayout devicesLyt;
    public final ImageView illustrationImg;
    public final LinearLayout noOpenAppsLyt;
    public final ListViewForScrollView openedAppsListView;
    public final LinearLayout openedAppsLyt;

    public ActivityAppStreamBinding(CoordinatorLayout rootView, TextView closeAllTv,
            ListViewForScrollView deviceListView, LinearLayout devicesLyt, ImageView illustrationImg,
            LinearLayout noOpenAppsLyt, ListViewForScrollView openedAppsListView, LinearLayout openedAppsLyt) {
        this.rootView = rootView;
        this.closeAllTv = closeAllTv;
        this.deviceListView = deviceListView;
        this.devicesLyt = devicesLyt;
        this.illustrationImg = illustrationImg;
        this.noOpenAppsLyt = noOpenAppsLyt;
        this.openedAppsListView = openedAppsListView;
        this.openedAppsLyt = openedAppsLyt;
    }

    public View getRoot() {
        return this.rootView;
    }
}
