/*
 * Adapts the platform Animatable2.AnimationCallback to a PlatformCallbackHolder, forwarding each
 * start and end event with its Drawable unchanged.
 */
package com.motorola.mobiledesktop;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class AnimationCallbackDelegate extends Animatable2.AnimationCallback {
    /**
     * Receives every forwarded event; a null holder makes each callback throw
     * NullPointerException.
     */
    public final PlatformCallbackHolder listener;

    public AnimationCallbackDelegate(PlatformCallbackHolder animationListener) {
        this.listener = animationListener;
    }

    @Override
    public final void onAnimationEnd(Drawable animation) {
        this.listener.onAnimationEnd(animation);
    }

    @Override
    public final void onAnimationStart(Drawable animation) {
        this.listener.onAnimationStart(animation);
    }
}
