/*
 * Adapts a platform Animatable2 callback to this abstract callback through a lazily created
 * delegate that forwards start and end events.
 */
package com.motorola.mobiledesktop;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public abstract class PlatformCallbackHolder {

    Animatable2.AnimationCallback mPlatformCallback;

    /**
     * Called when the animation starts.
     */
    public void onAnimationStart(Drawable drawable) {}

    /**
     * Called when the animation ends.
     */
    public abstract void onAnimationEnd(Drawable drawable);

    public Animatable2.AnimationCallback getPlatformCallback() {
        if (mPlatformCallback == null) {
            // Created on first request and reused afterwards, so registering and later
            // unregistering with an Animatable2 use the same callback object.
            mPlatformCallback = new AnimationCallbackDelegate(this);
        }
        return mPlatformCallback;
    }
}
