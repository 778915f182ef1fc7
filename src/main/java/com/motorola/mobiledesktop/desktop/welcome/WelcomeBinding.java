package com.motorola.mobiledesktop.desktop.welcome;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds the views of activity_welcome: the pager of welcome pages, its dot indicator and the two
 * bottom buttons (backTv, nextTv).
 */
public final class WelcomeBinding {
    public final LinearLayout rootView;
    public final TextView backButton;
    public final LinearLayout indicatorLayout;
    public final TextView nextButton;
    public final ViewPager2 viewPager;

    public WelcomeBinding(LinearLayout rootView, TextView backButton, LinearLayout indicatorLayout,
            TextView nextButton, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.indicatorLayout = indicatorLayout;
        this.nextButton = nextButton;
        this.viewPager = viewPager;
    }

    public View getRoot() {
        return this.rootView;
    }
}
