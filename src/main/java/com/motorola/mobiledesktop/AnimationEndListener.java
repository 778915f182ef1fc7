/*
 * Finishes one half of a RecyclerView change animation for a ChangeAnimationInfo. Type 0 handles
 * the old holder and any other type handles the new holder. When the ViewPropertyAnimator ends,
 * the listener detaches itself and restores the view's alpha and translation. It then reports the
 * holder finished to the DefaultRecyclerItemAnimator, removes it from that animator's
 * remainingAnimations and calls dispatchIfDone.
 */
package com.motorola.mobiledesktop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    /**
     * Chooses the holder: 0 means info.oldHolder, and every other value means info.newHolder.
     */
    public final int type;
    public final ChangeAnimationInfo info;
    public final View view;
    public final ViewPropertyAnimator animator;
    public final DefaultRecyclerItemAnimator itemAnimator;

    public AnimationEndListener(DefaultRecyclerItemAnimator defaultRecyclerItemAnimator, ChangeAnimationInfo changeAnimationInfo, ViewPropertyAnimator viewPropertyAnimator, View view, int i) {
        this.type = i;
        this.itemAnimator = defaultRecyclerItemAnimator;
        this.info = changeAnimationInfo;
        this.animator = viewPropertyAnimator;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 0:
                // A view keeps reusing the same ViewPropertyAnimator, so clearing the listener
                // first stops this end handler from firing again on a later animation of the same
                // view.
                this.animator.setListener(null);
                View view = this.view;
                // Alpha 1 and zero translation put the view back at rest, so a recycled holder
                // does not keep the faded or shifted state of the change.
                view.setAlpha(1.0f);
                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);
                ChangeAnimationInfo changeAnimationInfo = this.info;
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = changeAnimationInfo.oldHolder;
                DefaultRecyclerItemAnimator defaultRecyclerItemAnimator = this.itemAnimator;
                defaultRecyclerItemAnimator.dispatchAnimationFinished(holder);
                // The holder is removed from remainingAnimations before dispatchIfDone runs, so
                // that call sees the set without this finished animation.
                defaultRecyclerItemAnimator.remainingAnimations.remove(changeAnimationInfo.oldHolder);
                defaultRecyclerItemAnimator.dispatchIfDone();
                return;
            default:
                // Does the same steps as case 0, but for the new holder that takes the old one's
                // place in the change.
                this.animator.setListener(null);
                View view2 = this.view;
                view2.setAlpha(1.0f);
                view2.setTranslationX(0.0f);
                view2.setTranslationY(0.0f);
                ChangeAnimationInfo changeAnimationInfo2 = this.info;
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder2 = changeAnimationInfo2.newHolder;
                DefaultRecyclerItemAnimator defaultRecyclerItemAnimator2 = this.itemAnimator;
                defaultRecyclerItemAnimator2.dispatchAnimationFinished(holder2);
                defaultRecyclerItemAnimator2.remainingAnimations.remove(changeAnimationInfo2.newHolder);
                defaultRecyclerItemAnimator2.dispatchIfDone();
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.type) {
            case 0:
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = this.info.oldHolder;
                this.itemAnimator.getClass();
                return;
            default:
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder2 = this.info.newHolder;
                this.itemAnimator.getClass();
                return;
        }
    }
}
