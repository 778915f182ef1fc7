package com.motorola.mobiledesktop;

import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;

import com.motorola.mobiledesktop.smartshare.FullscreenImageWindow;

/**
 * FullscreenImageWindow's posted steps. Kind 0: the automatic dismiss (posted 60 s after show).
 * Kind 1: TTT_ANIMATION_2, rotating the image in once both loads are shown; its end listener
 * (FullscreenAnimationListener kind 0) goes on to the border animation.
 */
public final class IndexedRunnable implements Runnable {
    public final FullscreenImageWindow window;
    public final int kind;

    public IndexedRunnable(FullscreenImageWindow window, int kind) {
        this.window = window;
        this.kind = kind;
    }

    @Override
    public final void run() {
        FullscreenImageWindow window = this.window;
        switch (this.kind) {
            case 0:
                window.dismiss();
                return;
            default:
                MotoDesktopLog.debug("FullscreenImageWindow", "TTT_ANIMATION_2 rotateImage");
                // Angle and duration are not shown elsewhere: a quarter turn in, as long as the
                // flip-out (333 ms).
                ObjectAnimator animator = ObjectAnimator.ofFloat(window.borderedImage, "rotation", -90.0f, 0.0f);
                animator.setDuration(333L);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addListener(new FullscreenAnimationListener(window, 0));
                animator.start();
                return;
        }
    }
}
