/*
 * Reacts to the end of the fullscreen image window's animations, with mode choosing the step. Mode
 * 0 follows the rotate animation by starting the border animation and scheduling a delayed
 * background task. Any other mode finishes the flip-out by logging two analytics events and
 * dismissing the window.
 */
package com.motorola.mobiledesktop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.motorola.mobiledesktop.smartshare.BorderAnimatorView;
import com.motorola.mobiledesktop.smartshare.FullscreenImageWindow;

public final class FullscreenAnimationListener extends AnimatorListenerAdapter {
    /**
     * 0 selects the rotate stage; every other value takes the flip-out branch.
     */
    public final int mode;
    public final FullscreenImageWindow window;

    public FullscreenAnimationListener(FullscreenImageWindow imageWindow, int type) {
        this.mode = type;
        this.window = imageWindow;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        int mode = this.mode;
        FullscreenImageWindow window = this.window;
        switch (mode) {
            case 0:
                super.onAnimationEnd(animation);
                MotoDesktopLog.debug("FullscreenImageWindow", "TTT_ANIMATION_2 rotateImage end");
                MotoDesktopLog.debug("FullscreenImageWindow", "TTT_ANIMATION_3 startBorderAnimation");
                BorderAnimatorView borderView = window.borderedImage.borderView;
                // The border view and its animator may be absent, and an animator that is already
                // running is left alone rather than restarted.
                if (borderView != null) {
                    ValueAnimator animator = borderView.animator;
                    if (animator != null && !animator.isRunning()) {
                        borderView.animator.start();
                    }
                }
                // BackgroundTask(6) runs on the window's handler two seconds after the border
                // animation starts.
                window.handler.postDelayed(new BackgroundTask(6), 2000L);
                return;
            default:
                MotoDesktopLog.debug("FullscreenImageWindow", "TTT_ANIMATION_4 startFlipOutAnimation onAnimationEnd");
                Analytics2.getInstance(window.getContext().getApplicationContext()).logEvent("su_ttt");
                Analytics2.getInstance(window.getContext().getApplicationContext()).logEvent("t_t_s");
                window.dismiss();
                return;
        }
    }
}
