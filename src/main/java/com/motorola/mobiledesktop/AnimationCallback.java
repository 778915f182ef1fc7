/*
 * Animation listener whose behaviour depends on kind. Kind 0 calls h(true) on its target when an
 * animation ends. Any other kind treats the target as a PanelHost and keeps its controller's
 * animating flag in step with the animation: set on start, cleared on end. Repeats change nothing
 * for either kind.
 */
package com.motorola.mobiledesktop;

import android.view.animation.Animation;

public final class AnimationCallback implements Animation.AnimationListener {
    public final int kind;

    public final Object target;

    public AnimationCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private void onAnimationBegin(Animation animation) {
        return;
    }

    private void onAnimationIdle(Animation animation) {
        return;
    }

    private void onAnimationTick(Animation animation) {
        return;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.kind) {
            case 0:
                ((androidx.mediarouter.app.d) this.target).h(true);
                break;
            default:
                MediaPlaybackController controller = ((PanelHost) this.target).controller;
                // The flag is cleared before updateState runs, so that update already sees no
                // animation in progress.
                controller.animating = false;
                controller.updateState();
                break;
        }

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (this.kind) {
            case 0:
                break;
            default:
                break;
        }

    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (this.kind) {
            case 0:
                break;
            default:
                ((PanelHost) this.target).controller.animating = true;
                break;
        }

    }
}
