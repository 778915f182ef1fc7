/*
 * Groups a title view, a subtitle view and a Lottie animation view as final fields, each set once
 * at construction.
 */
package com.motorola.mobiledesktop;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

public final class ViewHolderBundle {
    public final TextView titleView;
    public final LottieAnimationView animationView;
    public final TextView subtitleView;

    public ViewHolderBundle(LinearLayout contentView, TextView titleView, TextView subtitleView, LottieAnimationView animationView) {
        this.titleView = titleView;
        this.animationView = animationView;
        this.subtitleView = subtitleView;
    }
}
