/*
 * Holds the Lottie animation view and the title and description text views of one item layout.
 */
package com.motorola.mobiledesktop;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

public final class ItemViews2 {
    public final LottieAnimationView animationView;
    public final TextView titleView;
    public final TextView descriptionView;

    /**
     * The root LinearLayout parameter is accepted but not kept.
     */
    public ItemViews2(LinearLayout linearLayout, TextView textView, TextView textView2, LottieAnimationView lottieAnimationView) {
        this.animationView = lottieAnimationView;
        this.titleView = textView;
        this.descriptionView = textView2;
    }
}
