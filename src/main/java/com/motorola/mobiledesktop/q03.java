/*
 * Static EdgeEffect helpers that try a newer platform call and fall back when it throws.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public abstract class q03 {
   /**
    * Uses the constructor that takes an attribute set when it works, and otherwise builds a plain
    * EdgeEffect from the context.
    */
   public static EdgeEffect a(Context context, AttributeSet attrs) {
      EdgeEffect edgeEffect;
      try {
         edgeEffect = new EdgeEffect(context, attrs);
      } catch (Throwable e) {
         edgeEffect = new EdgeEffect(context);
      }

      return edgeEffect;
   }

   /**
    * Returns 0 when getDistance throws.
    */
   public static float b(EdgeEffect edgeEffect) {
      float distance;
      try {
         distance = edgeEffect.getDistance();
      } catch (Throwable e) {
         distance = 0.0F;
      }

      return distance;
   }

   /**
    * Falls back to onPull, which applies the pull but returns nothing, so 0 is reported as the
    * consumed distance.
    */
   public static float c(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
      float consumed;
      try {
         consumed = edgeEffect.onPullDistance(deltaDistance, displacement);
      } catch (Throwable e) {
         edgeEffect.onPull(deltaDistance, displacement);
         consumed = 0.0F;
      }

      return consumed;
   }
}
