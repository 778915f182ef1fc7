/*
 * Groups a TextView with the LottieAnimationView shown alongside it, so callers can reach both
 * views through one immutable holder.
 */
package com.motorola.mobiledesktop;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimatedTextViews {
   public final TextView textView;
   public final LottieAnimationView animationView;

   public AnimatedTextViews(LinearLayout layout, TextView textView, LottieAnimationView animationView) {
      this.textView = textView;
      this.animationView = animationView;
   }
}
