/*
 * Holds a LinearLayout container. The second constructor accepts a Lottie animation view but keeps
 * only the container.
 */
package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieLayoutHolder {
    public final LinearLayout container;

    public LottieLayoutHolder(LinearLayout container) {
        this.container = container;
    }

    public LottieLayoutHolder(LinearLayout container, LottieAnimationView lottieAnimationView) {
        this.container = container;
    }

}
