/*
 * Repeatedly moves a synthetic touch point on a DpadLayout. Each run shifts the point by dx and
 * dy, posts a move event for it to the input handler, and schedules the layout's touchRunnable
 * again 2 ms later, until the layout is disabled.
 */
package com.motorola.mobiledesktop;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.motorola.controller.trackpad.DpadLayout;

public final class ContinuousScrollRunnable implements Runnable {
   public final DpadLayout dpad;
   public int dx;
   public int dy;

   public ContinuousScrollRunnable(DpadLayout dpad) {
      this.dpad = dpad;
   }

   @Override
   public final void run() {
      DpadLayout dpad = this.dpad;
      // When disabled, pending touchRunnable posts are removed and no event is sent, which ends
      // the repeating loop.
      if (!dpad.enabledFlag) {
         dpad.mainHandler.removeCallbacks(dpad.touchRunnable);
         return;
      }

      int stepX = this.dx;
      int stepY = this.dy;
      // Double the step once three seconds have passed since the last event.
      if (!dpad.pressed) {
         dpad.pressed = SystemClock.elapsedRealtime() - dpad.lastEventTime >= 3000L;
      }

      // pressed is never cleared here, so once it is set every later step is doubled: a dx of 5
      // becomes 10 pixels per run.
      if (dpad.pressed) {
         stepX <<= 1;
         stepY <<= 1;
      }

      float nx = dpad.touchPoint[0] + (float)stepX;
      float ny = dpad.touchPoint[1] + (float)stepY;
      MotionEvent mv = TrackpadController.obtainTouchEvent(nx, ny, 2);
      dpad.inputHandler.post(new BulkUpdateTask(this, mv, 12));
      dpad.mainHandler.postDelayed(dpad.touchRunnable, 2L);
      float[] touchPoint = dpad.touchPoint;
      touchPoint[0] = nx;
      touchPoint[1] = ny;
   }
}
