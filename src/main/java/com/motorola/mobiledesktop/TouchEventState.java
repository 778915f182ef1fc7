package com.motorola.mobiledesktop;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Tracks one touch gesture: down position and event, pending tap and long press, and the squared
 * slop threshold.
 */
public final class TouchEventState {
    public float downX;
    public float downY;
    public MotionEvent downEvent;
    public final DispatchHandler handler = new DispatchHandler(this, 18);
    public final ToastHelper listener;
    public final boolean longPressEnabled;
    public final boolean doubleTapEnabled;
    public boolean longPressPending;
    public MotionEvent previousUpEvent;
    public boolean tapPending;
    public final int touchSlopSquare;

    public TouchEventState(Context context, ToastHelper toastHelper) {
        this.listener = toastHelper;
        this.longPressEnabled = true;
        this.doubleTapEnabled = true;
        int i;
        // Without a context the unscaled default slop is used; with one, the value scaled for the
        // display.
        if (context == null) {
            i = ViewConfiguration.getTouchSlop();
        } else {
            float f = context.getResources().getDisplayMetrics().density;
            ViewConfiguration configuration = ViewConfiguration.get(context);
            i = configuration.getScaledTouchSlop();
            configuration.getScaledDoubleTapSlop();
        }
        // Kept squared so a move can be tested with dx*dx + dy*dy and no square root; a slop of 8
        // gives 64.
        this.touchSlopSquare = i * i;
    }

    /**
     * Drops pending handler messages 1 to 3 and clears the long-press and tap flags; down position
     * and events stay.
     */
    public final void reset() {
        this.handler.removeMessages(1);
        this.handler.removeMessages(2);
        this.handler.removeMessages(3);
        this.longPressPending = false;
        if (this.tapPending) {
            this.tapPending = false;
        }
    }
}
