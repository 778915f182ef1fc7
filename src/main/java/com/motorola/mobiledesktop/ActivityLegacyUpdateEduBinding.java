package com.motorola.mobiledesktop;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds the views of activity_legacy_update_edu; LegacyUpdateEduActivity.java looks each one up and passes it in.
 */
public final class ActivityLegacyUpdateEduBinding {
    public final FrameLayout rootLayout;
    public final LinearLayout backCv;
    public final ImageView close;
    public final LinearLayout deviceIndicatorLl;
    public final CardView nextCv;
    public final ImageView nextIv;
    public final TextView settingsTv;
    public final ViewPager2 viewPager;

    public ActivityLegacyUpdateEduBinding(FrameLayout rootLayout, LinearLayout backCv, ImageView close, LinearLayout deviceIndicatorLl, CardView nextCv, ImageView nextIv, TextView settingsTv, ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.backCv = backCv;
        this.close = close;
        this.deviceIndicatorLl = deviceIndicatorLl;
        this.nextCv = nextCv;
        this.nextIv = nextIv;
        this.settingsTv = settingsTv;
        this.viewPager = viewPager;
    }

    public FrameLayout getRoot() {
        return this.rootLayout;
    }
}
