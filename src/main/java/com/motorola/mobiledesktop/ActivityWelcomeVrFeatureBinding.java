package com.motorola.mobiledesktop;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds the views of activity_welcome_vr_feature; WelcomeVRFeatureActivity.java looks each one up
 * and passes it in.
 */
public final class ActivityWelcomeVrFeatureBinding {
    public final FrameLayout root;
    public final LinearLayout backLayout;
    public final ConstraintLayout contentLayout;
    public final LinearLayout indicatorLayout;
    public final Button getStartButton;
    public final LinearLayout nextLayout;
    public final LinearLayout skipLayout;
    public final ViewPager2 leftPager;
    public final Button pairButton;
    public final ViewPager2 rightPager;
    public final Button scanButton;
    public final RelativeLayout welcomeLayout;

    public ActivityWelcomeVrFeatureBinding(FrameLayout root, LinearLayout backLayout, ConstraintLayout contentLayout, LinearLayout indicatorLayout, Button getStartButton, LinearLayout nextLayout, LinearLayout skipLayout, ViewPager2 leftPager, Button pairButton, ViewPager2 rightPager, Button scanButton, RelativeLayout welcomeLayout) {
        this.root = root;
        this.backLayout = backLayout;
        this.contentLayout = contentLayout;
        this.indicatorLayout = indicatorLayout;
        this.getStartButton = getStartButton;
        this.nextLayout = nextLayout;
        this.skipLayout = skipLayout;
        this.leftPager = leftPager;
        this.pairButton = pairButton;
        this.rightPager = rightPager;
        this.scanButton = scanButton;
        this.welcomeLayout = welcomeLayout;
    }

    public FrameLayout getRoot() {
        return root;
    }
}
