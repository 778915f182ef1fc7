package com.motorola.mobiledesktop;

import com.motorola.controller.trackpad.DpadLayout;

/**
 * One d-pad swipe, run on the layout's input thread (DpadLayout.dispatchMove): a touch goes down
 * at the pointer position, moves through a third, two thirds and the full distance, and is lifted
 * at the end point. Action codes are MotionEvent's: 0 down, 2 move, 1 up.
 */
public final class DispatchMoveRunnable implements Runnable {
    public final DpadLayout layout;
    public final float[] start;
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;
    public final float x3;
    public final float y3;

    public DispatchMoveRunnable(DpadLayout layout, float[] start, float x1, float y1, float x2, float y2, float x3, float y3) {
        this.layout = layout;
        this.start = start;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
    }

    @Override
    public final void run() {
        com.motorola.mobiledesktop.TrackpadController controller = this.layout.pointerSource;
        controller.dispatchTouchAt(this.start[0], this.start[1], 0);
        controller.dispatchTouchAt(this.x1, this.y1, 2);
        controller.dispatchTouchAt(this.x2, this.y2, 2);
        controller.dispatchTouchAt(this.x3, this.y3, 2);
        controller.dispatchTouchAt(this.x3, this.y3, 1);
    }
}
