/*
 * Settles an AnimationHolder when its show-hide animator ends: a final value of 0 means state 0,
 * and any other value means state 2 with a redraw.
 */
package com.motorola.mobiledesktop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ToggleAnimatorListener extends AnimatorListenerAdapter {
   public final AnimationHolder owner;
   public boolean cancelled = false;

   public ToggleAnimatorListener(AnimationHolder owner) {
      this.owner = owner;
   }

   @Override
   public final void onAnimationCancel(Animator animator) {
      this.cancelled = true;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      // Android calls onAnimationEnd after onAnimationCancel, so a cancelled run skips the state
      // change here and the flag is reset for the next run.
      if (this.cancelled) {
         this.cancelled = false;
      } else {
         AnimationHolder owner = this.owner;
         if ((Float)owner.showHideAnimator.getAnimatedValue() == 0.0F) {
            owner.animationState = 0;
            owner.setState(0);
         } else {
            owner.animationState = 2;
            owner.hostView.invalidate();
         }
      }

   }
}
