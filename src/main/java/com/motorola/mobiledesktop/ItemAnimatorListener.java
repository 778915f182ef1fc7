/*
 * Listens to one item's move animation for the recycler item animator: a cancel clears the
 * translation it applied, and the end reports the move as finished and drops the holder from the
 * animator's running moves.
 */
package com.motorola.mobiledesktop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemAnimatorListener extends AnimatorListenerAdapter {
   public final DefaultRecyclerItemAnimator itemAnimator;
   public final RecyclerView.ViewHolder holder;
   public final int deltaX;
   public final View view;
   public final int deltaY;
   public final ViewPropertyAnimator animation;

   public ItemAnimatorListener(DefaultRecyclerItemAnimator itemAnimator, RecyclerView.ViewHolder holder, int deltaX, View view, int deltaY, ViewPropertyAnimator animation) {
      super();
      this.itemAnimator = itemAnimator;
      this.holder = holder;
      this.deltaX = deltaX;
      this.view = view;
      this.deltaY = deltaY;
      this.animation = animation;
   }

   @Override
   public final void onAnimationCancel(Animator animator) {
      // Only axes that actually moved are reset, so an untouched translation is left as it is.
      if (this.deltaX != 0) {
         this.view.setTranslationX(0.0F);
      }

      if (this.deltaY != 0) {
         this.view.setTranslationY(0.0F);
      }
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      // The listener is detached first so later animations on the same view do not call back into
      // this one.
      this.animation.setListener(null);
      this.itemAnimator.dispatchMoveFinished(this.holder);
      // The holder must leave mMoveAnimations before dispatchFinishedWhenDone runs, so that check
      // sees this move as done.
      this.itemAnimator.mMoveAnimations.remove(this.holder);
      this.itemAnimator.dispatchFinishedWhenDone();
   }

   @Override
   public final void onAnimationStart(Animator animator) {
   }
}
