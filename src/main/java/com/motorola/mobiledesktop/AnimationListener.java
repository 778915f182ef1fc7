package com.motorola.mobiledesktop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener of the external display mode chooser (SplashScreenManager). Kind 0 is the
 * listener of the hide animation: when it ends, the chooser is torn down, the selected mode is
 * reported and the end of the animation is announced (DispatchRunnable6's default branch, posted
 * to the manager's main-thread handler). Kinds 1 and 2 are made by the manager but attached to no
 * animator.
 */
public final class AnimationListener extends AnimatorListenerAdapter {
    public final SplashScreenManager manager;
    public final int kind;

    public AnimationListener(SplashScreenManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (this.kind == 0) {
            this.manager.handler.post(new DispatchRunnable6(this, 12));
        }
    }
}
