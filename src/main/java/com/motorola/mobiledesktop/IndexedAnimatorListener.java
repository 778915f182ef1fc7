package com.motorola.mobiledesktop;

import android.animation.Animator;

/**
 * Animator listener whose kind picks the target's role. Kind 4: the screenshot border flash of a
 * ScreenshotHandler; when the flash starts, the shutter click it loaded in dispatchEvent is played
 * (ShutterSoundAction's play kind) on its action queue.
 */
public final class IndexedAnimatorListener implements Animator.AnimatorListener {
    public final Object target;
    public final int kind;

    public IndexedAnimatorListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        switch (this.kind) {
            case 4:
                ScreenshotHandler screenshotHandler = (ScreenshotHandler) this.target;
                screenshotHandler.actionQueue.postTask(new ShutterSoundAction(screenshotHandler, 2));
                return;
            default:
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animation) {
    }
}
