/*
 * Smooth scroller that snaps a RecyclerView item into place. When the target view is found, it
 * asks the snap helper for the remaining distance and passes that distance, the decelerate
 * interpolator and a deceleration time to the scroll action. The type chosen at construction
 * decides whether scrolling time is capped and whether a missing RecyclerView is tolerated.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.v;

public final class SnapScroller extends LinearSmoothScroller {
   public final int type;
   public final SnapHelperBase snapHelper;

   public SnapScroller(SnapHelperBase snapHelper, Context context, int id) {
      super(context);
      this.type = id;
      this.snapHelper = snapHelper;
   }

   /**
    * Type 0 path: the helper must be an ItemSnapHelper with a non-null mRecyclerView.
    */
   private final void scrollToSnap(View targetView, ScrollState state, v action) {
      ItemSnapHelper helper = (ItemSnapHelper) this.snapHelper;
      int[] snapDistance = helper.calculateDistanceToFinalSnap(helper.mRecyclerView.getLayoutManager(), targetView);
      int distanceX = snapDistance[0];
      int distanceY = snapDistance[1];
      // The larger of the two axis distances sets the time; a zero duration, as for a view already
      // in place, leaves the action unchanged.
      int duration = this.calculateTimeForDeceleration(Math.max(Math.abs(distanceX), Math.abs(distanceY)));
      if (duration > 0) {
         action.b(distanceX, distanceY, super.mDecelerateInterpolator, duration);
      }

   }

   private final void scrollToSnapChecked(View targetView, ScrollState state, v action) {
      SnapHelperBase helper = this.snapHelper;
      RecyclerView recyclerView = helper.mRecyclerView;
      // Without an attached RecyclerView nothing is scheduled.
      if (recyclerView == null) {
         return;
      }

      int[] snapDistance = helper.calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), targetView);
      int distanceX = snapDistance[0];
      int distanceY = snapDistance[1];
      int duration = this.calculateTimeForDeceleration(Math.max(Math.abs(distanceX), Math.abs(distanceY)));
      if (duration > 0) {
         action.b(distanceX, distanceY, super.mDecelerateInterpolator, duration);
      }
   }

   @Override
   public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
      float speed;
      switch (this.type) {
         case 0:
            // Both types give 100 / densityDpi milliseconds per pixel: at 400 dpi one pixel takes
            // 0.25 ms, so 400 pixels take 100 ms.
            speed = 100.0F / (float)displayMetrics.densityDpi;
            break;
         default:
            speed = 100.0F / (float)displayMetrics.densityDpi;
      }

      return speed;
   }

   @Override
   public int calculateTimeForScrolling(int dx) {
      int time;
      switch (this.type) {
         case 0:
            // Type 0 caps each scroll at 100 ms. LinearSmoothScroller derives deceleration time
            // from this method, so the cap also limits the snap duration.
            time = Math.min(100, super.calculateTimeForScrolling(dx));
            break;
         default:
            time = super.calculateTimeForScrolling(dx);
      }

      return time;
   }

   @Override
   public final void onTargetFound(View targetView, ScrollState state, v action) {
      switch (this.type) {
         case 0:
            this.scrollToSnap(targetView, state, action);
            break;
         default:
            this.scrollToSnapChecked(targetView, state, action);
      }

   }
}
