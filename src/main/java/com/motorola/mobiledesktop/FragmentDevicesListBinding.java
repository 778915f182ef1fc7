package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.dashboard.ui.DashboardLandingView;
import com.motorola.readyfor.view.SCVHRecyclerView;

/**
 * Holds the views of fragment_devices_list; DevicesListFragment.java builds it after looking up every view.
 */
public final class FragmentDevicesListBinding {
    public final ConstraintLayout root;
    public final CloudConnectNoticeBinding cloudConnectionNotice;
    public final DashboardLandingView landingView;
    public final SCVHRecyclerView deviceListRv;
    public final FrameLayout deviceNormal;
    public final LinearLayout devicesLl;
    public final LinearLayout dropView;
    public final ImageView dropViewIv;
    public final TextView dropViewTv;

    public FragmentDevicesListBinding(ConstraintLayout root, CloudConnectNoticeBinding cloudConnectionNotice, DashboardLandingView landingView, SCVHRecyclerView deviceListRv, FrameLayout deviceNormal, LinearLayout devicesLl, LinearLayout dropView, ImageView dropViewIv, TextView dropViewTv) {
        this.root = root;
        this.cloudConnectionNotice = cloudConnectionNotice;
        this.landingView = landingView;
        this.deviceListRv = deviceListRv;
        this.deviceNormal = deviceNormal;
        this.devicesLl = devicesLl;
        this.dropView = dropView;
        this.dropViewIv = dropViewIv;
        this.dropViewTv = dropViewTv;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
