/*
 * Drives a time-based transition for one TransitionTarget. The constructor adds the timer to the
 * controller's animations list and runs a first update. Each later update advances progress by the
 * elapsed time, applies the eased position to the target and asks the MotionLayout to redraw.
 * Progress runs forward to 1, or back to 0 after restart. At the finishing end the start and end
 * view tags are updated and the timer is queued on the controller's removeList.
 */
package com.motorola.mobiledesktop;

import android.graphics.Rect;
import android.view.animation.Interpolator;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.util.ArrayList;
import java.util.HashMap;

public final class AnimationTimer {
   public final int duration;
   public final int endTag;
   public final TagStore state;
   public boolean stopAtEnd;
   public final Interpolator interpolator;
   public final TransitionController group;
   public final TransitionTarget target;
   public final int startTag;
   public float progress;
   public long lastNanos;
   public float speed;
   public boolean reverse;
   public final Rect bounds;

   public AnimationTimer(TransitionController group, TransitionTarget view, int delay, int duration, int repeatBehavior, Interpolator interpolator, int start, int end) {
      TagStore tagStore = new TagStore();
      tagStore.map = new HashMap<>();
      this.state = tagStore;
      this.bounds = new Rect();
      this.stopAtEnd = false;
      this.group = group;
      this.target = view;
      this.duration = duration;
      this.lastNanos = System.nanoTime();
      ArrayList animations = (ArrayList) group.animations;
      // The list is created on the controller when missing, so the first timer for a controller
      // also creates it.
      if (animations == null) {
         group.animations = animations = new ArrayList<>();
      }

      animations.add(this);
      this.interpolator = interpolator;
      this.startTag = start;
      this.endTag = end;
      if (repeatBehavior == 3) {
         this.stopAtEnd = true;
      }

      float newSpeed;
      // Speed is progress per millisecond: a delay of 300 gives 1/300, so progress reaches 0.5
      // after 150 ms. A delay of 0 uses Float.MAX_VALUE, so any positive elapsed time jumps
      // straight to the clamp.
      if (delay == 0) {
         newSpeed = Float.MAX_VALUE;
      } else {
         newSpeed = 1.0F / delay;
      }

      this.speed = newSpeed;
      this.update();
   }

   public final void update() {
      float position;
      if (this.reverse) {
         long tm = System.nanoTime();
         long tl = tm - this.lastNanos;
         this.lastNanos = tm;
         // Elapsed nanoseconds times 1e-06 gives milliseconds, which matches the per-millisecond
         // speed; progress is then clamped at 0.
         this.progress -= (float)(tl * 1e-06) * this.speed;
         if (this.progress < 0.0F) {
            this.progress = 0.0F;
         }

         // A null interpolator means linear timing, so the raw progress is applied.
         if (this.interpolator == null) {
            position = this.progress;
         } else {
            position = this.interpolator.getInterpolation(this.progress);
         }

         boolean changed = this.target.apply(position, tm, this.target.view, this.state);
         // On reaching 0 the start tag is stamped with the current nanoTime and the end tag is
         // cleared, with -1 disabling either tag; the timer then always joins removeList.
         if (this.progress <= 0.0F) {
            if (this.startTag != -1) {
               this.target.view.setTag(this.startTag, Long.valueOf(System.nanoTime()));
            }

            if (this.endTag != -1) {
               this.target.view.setTag(this.endTag, (Object)null);
            }

            ((ArrayList) this.group.removeList).add(this);
         }

         // Redraw continues while progress remains or the target reports a change, so a last
         // changed frame is still drawn.
         if (this.progress > 0.0F || changed) {
            ((MotionLayout) this.group.layout).invalidate();
         }
      } else {
         long tm = System.nanoTime();
         long tl = tm - this.lastNanos;
         this.lastNanos = tm;
         this.progress += (float)(tl * 1e-06) * this.speed;
         if (this.progress >= 1.0F) {
            this.progress = 1.0F;
         }

         if (this.interpolator == null) {
            position = this.progress;
         } else {
            position = this.interpolator.getInterpolation(this.progress);
         }

         boolean changed = this.target.apply(position, tm, this.target.view, this.state);
         if (this.progress >= 1.0F) {
            if (this.startTag != -1) {
               this.target.view.setTag(this.startTag, Long.valueOf(System.nanoTime()));
            }

            if (this.endTag != -1) {
               this.target.view.setTag(this.endTag, (Object)null);
            }

            // Unlike the reverse branch, a finished forward run stays out of removeList when
            // repeat behavior 3 set stopAtEnd.
            if (!this.stopAtEnd) {
               ((ArrayList) this.group.removeList).add(this);
            }
         }

         if (this.progress < 1.0F || changed) {
            ((MotionLayout) this.group.layout).invalidate();
         }
      }

   }

   // Switches the animation to run backwards, using the duration for its speed when one is set.
   public final void restart() {
      this.reverse = true;
      if (this.duration != -1) {
         float newSpeed;
         if (this.duration == 0) {
            newSpeed = Float.MAX_VALUE;
         } else {
            newSpeed = 1.0F / this.duration;
         }

         this.speed = newSpeed;
      }

      ((MotionLayout) this.group.layout).invalidate();
      // lastNanos is reset so the next update measures elapsed time from this switch and not from
      // the last forward frame.
      this.lastNanos = System.nanoTime();
   }
}
