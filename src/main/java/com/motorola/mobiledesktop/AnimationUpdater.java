/*
 * ValueAnimator update listener whose behaviour is fixed by mode, with target cast to the type
 * that mode expects: mode 0 fades two layers of an AnimationHolder, and any other mode copies the
 * animated fraction into a FractionTarget.
 */
package com.motorola.mobiledesktop;

import android.animation.ValueAnimator;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
   public final int mode;
   public final Object target;

   public AnimationUpdater(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      float fraction;
      int alpha;
      switch(this.mode) {
      case 0:
         // Expects a Float in 0..1, which is scaled to a 0..255 alpha and truncated, so 0.5
         // becomes 127; both layers get the same alpha before the host view is redrawn.
         alpha = (int)((Float)animator.getAnimatedValue() * (float)255);
         ((AnimationHolder)this.target).firstLayer.setAlpha(alpha);
         ((AnimationHolder)this.target).secondLayer.setAlpha(alpha);
         ((AnimationHolder)this.target).hostView.invalidate();
         return;
      default:
         fraction = animator.getAnimatedFraction();
         ((FractionTarget)this.target).fraction = fraction;
      }
   }
}
