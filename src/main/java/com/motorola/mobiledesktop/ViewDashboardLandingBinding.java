package com.motorola.mobiledesktop;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds the views of view_dashboard_landing; DashboardLandingView.java looks each one up and passes it in.
 */
public final class ViewDashboardLandingBinding {
    public final TextView addDeviceView;
    public final ConstraintLayout buttonsLayout;
    public final LinearLayout indicatorLl;
    public final TextView previewView;
    public final NestedScrollView scrollView;
    public final TextView summaryView;
    public final TextView titleView;
    public final ViewPager2 viewPager;

    public ViewDashboardLandingBinding(TextView addDeviceView, ConstraintLayout buttonsLayout, LinearLayout indicatorLl, TextView previewView, NestedScrollView scrollView, TextView summaryView, TextView titleView, ViewPager2 viewPager) {
        this.addDeviceView = addDeviceView;
        this.buttonsLayout = buttonsLayout;
        this.indicatorLl = indicatorLl;
        this.previewView = previewView;
        this.scrollView = scrollView;
        this.summaryView = summaryView;
        this.titleView = titleView;
        this.viewPager = viewPager;
    }
}
