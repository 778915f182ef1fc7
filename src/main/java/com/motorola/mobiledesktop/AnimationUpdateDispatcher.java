package com.motorola.mobiledesktop;

import android.animation.ValueAnimator;

import com.motorola.mobiledesktop.smartshare.BorderAnimatorView;

/**
 * Update listener shared by several animators; kind picks the target. Kind 0 (FileSearchAdapter)
 * and kind 8 (SharehubFilesAdapter) paint the row's otherFileRelative with the animated ARGB
 * colour; kind 1 stores BorderAnimatorView's progress and redraws it.
 */
public final class AnimationUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public AnimationUpdateDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0:
                ((FileItemViewHolder) this.target).binding.otherFileRelative.setBackgroundColor((Integer) animation.getAnimatedValue());
                return;
            case 1:
                BorderAnimatorView view = (BorderAnimatorView) this.target;
                view.animationProgress = (Float) animation.getAnimatedValue();
                view.invalidate();
                return;
            default:
                ((GridViewHolder) this.target).binding.otherFileRelative.setBackgroundColor((Integer) animation.getAnimatedValue());
        }
    }
}
