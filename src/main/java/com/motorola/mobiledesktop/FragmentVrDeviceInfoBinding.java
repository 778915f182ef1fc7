package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.readyfor.dashboard.ui.BatteryView;

/**
 * Holds the views of fragment_vr_device_info; VRDeviceInfoFragment.onCreateView looks each one up
 * and passes it in (phoneBg, statusLayout and statusLine are checked there but not kept).
 */
public final class FragmentVrDeviceInfoBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout activeLayout;
    public final RecyclerView activeRecv;
    public final BatteryView batteryIv;
    public final TextView batteryTv;
    public final View closeSyncBg;
    public final ImageView closeSyncIcon;
    public final ImageView defaultImg;
    public final TextView deviceTitle;
    public final ConstraintLayout featureSummaryLy;
    public final TextView openPanel;
    public final ImageView phoneFg;
    public final ConstraintLayout phoneImgLayout;
    public final RecyclerView recentRecv;
    public final CardView statusCv;
    public final ImageView statusIcon;
    public final TextView statusTxt;
    public final TextView summaryTitle;
    public final TextView unpair;

    public FragmentVrDeviceInfoBinding(ConstraintLayout root, ConstraintLayout activeLayout, RecyclerView activeRecv,
                                       BatteryView batteryIv, TextView batteryTv, View closeSyncBg, ImageView closeSyncIcon,
                                       ImageView defaultImg, TextView deviceTitle, ConstraintLayout featureSummaryLy,
                                       TextView openPanel, ImageView phoneFg, ConstraintLayout phoneImgLayout,
                                       RecyclerView recentRecv, CardView statusCv, ImageView statusIcon, TextView statusTxt,
                                       TextView summaryTitle, TextView unpair) {
        this.root = root;
        this.activeLayout = activeLayout;
        this.activeRecv = activeRecv;
        this.batteryIv = batteryIv;
        this.batteryTv = batteryTv;
        this.closeSyncBg = closeSyncBg;
        this.closeSyncIcon = closeSyncIcon;
        this.defaultImg = defaultImg;
        this.deviceTitle = deviceTitle;
        this.featureSummaryLy = featureSummaryLy;
        this.openPanel = openPanel;
        this.phoneFg = phoneFg;
        this.phoneImgLayout = phoneImgLayout;
        this.recentRecv = recentRecv;
        this.statusCv = statusCv;
        this.statusIcon = statusIcon;
        this.statusTxt = statusTxt;
        this.summaryTitle = summaryTitle;
        this.unpair = unpair;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
