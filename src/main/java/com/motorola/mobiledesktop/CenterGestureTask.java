package com.motorola.mobiledesktop;

import android.os.SystemClock;

import com.motorola.controller.trackpad.DpadLayout;

/**
 * A gesture of the d-pad's draggable centre button (AirCenterView.dispatchGesture), run on the
 * main thread; offsets are the button's translation. Gesture 0 (drag released before the
 * long-press timeout) sends one swipe of that distance. Gesture 1 (drag held past the timeout)
 * puts a touch down at the pointer and starts the continuous scroll, whose step follows the drag
 * direction and is at most maxSteps per axis. Gesture 2 (release after that) stops the scroll and
 * lifts the touch. Touch actions are MotionEvent's: 0 down, 1 up.
 */
public final class CenterGestureTask implements Runnable {
    public final DpadLayout layout;
    public final int action;
    public final int offsetX;
    public final int offsetY;

    public CenterGestureTask(DpadLayout layout, int action, int offsetX, int offsetY) {
        this.layout = layout;
        this.action = action;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final void run() {
        final DpadLayout dpad = this.layout;
        switch (this.action) {
            case 0:
                dpad.dispatchMove(this.offsetX, this.offsetY);
                return;
            case 1: {
                float[] position = dpad.pointerSource.getPointerPosition();
                final float x = position[0];
                final float y = position[1];
                dpad.touchPoint[0] = x;
                dpad.touchPoint[1] = y;
                dpad.inputHandler.post(() -> dpad.pointerSource.dispatchTouchAt(x, y, 0));
                ContinuousScrollRunnable scroll = dpad.touchRunnable;
                scroll.dx = Math.max(-dpad.maxSteps, Math.min(dpad.maxSteps, this.offsetX));
                scroll.dy = Math.max(-dpad.maxSteps, Math.min(dpad.maxSteps, this.offsetY));
                dpad.pressed = false;
                dpad.lastEventTime = SystemClock.elapsedRealtime();
                dpad.enabledFlag = true;
                dpad.mainHandler.removeCallbacks(scroll);
                dpad.mainHandler.post(scroll);
                return;
            }
            default: {
                dpad.enabledFlag = false;
                dpad.mainHandler.removeCallbacks(dpad.touchRunnable);
                final float x = dpad.touchPoint[0];
                final float y = dpad.touchPoint[1];
                dpad.inputHandler.post(() -> dpad.pointerSource.dispatchTouchAt(x, y, 1));
                return;
            }
        }
    }
}
