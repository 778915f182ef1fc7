package com.motorola.mobiledesktop;

import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of fragment_welcome_vr_left; WelcomeVRLeftFragment.java looks each one up and
 * passes it in.
 */
public final class WelcomeLeftBinding {
    public final RelativeLayout rootView;
    public final LottieAnimationView welcomeLav;

    public WelcomeLeftBinding(RelativeLayout rootView, LottieAnimationView welcomeLav) {
        this.rootView = rootView;
        this.welcomeLav = welcomeLav;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
