/*
 * Chains a follow-up animation onto the same ImageView when the watched animation ends; start,
 * cancel and repeat are ignored, and since Android's Animator calls onAnimationEnd after a cancel,
 * the follow-up runs then too.
 */
package com.motorola.mobiledesktop;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.widget.ImageView;

public final class FadeOutAnimationListener implements Animator.AnimatorListener {
    public final ScreenshotHandler host;
    public final ImageView imageView;

    public FadeOutAnimationListener(ScreenshotHandler screenshotHandler, ImageView imageView) {
        this.host = screenshotHandler;
        this.imageView = imageView;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        ScreenshotHandler screenshotHandler = this.host;
        ImageView imageView = this.imageView;
        // Both candidates run from 1.0 to 0.0; createFadeIn is the default, and createFadeOut
        // replaces it only when displayId is nonzero and the stored task_id preference is nonzero,
        // a missing key reading as 0.
        ValueAnimator valueAnimatorCreateFadeIn = screenshotHandler.createFadeIn(1.0f, 0.0f, imageView);
        if (screenshotHandler.displayId != 0 && screenshotHandler.helper.preferences.getInt("task_id", 0) != 0) {
            valueAnimatorCreateFadeIn = screenshotHandler.createFadeOut(1.0f, 0.0f, imageView);
        }
        valueAnimatorCreateFadeIn.addListener(new NoOpAnimatorListener());
        valueAnimatorCreateFadeIn.start();
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animation) {
    }
}
