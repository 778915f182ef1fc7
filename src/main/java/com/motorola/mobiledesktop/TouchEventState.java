/*
 * Holds gesture-tracking state for a SessionGestureListener, with a DispatchHandler for delayed
 * messages. The constructor enables long press and double tap and squares the touch slop. The slop
 * comes from the context's scaled value, or the platform default when context is null. cancel
 * removes pending messages 1 to 3 and clears the tap-region and long-press flags.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class TouchEventState {
    public float lastMotionX;
    public float lastMotionY;
    public MotionEvent currentDownEvent;
    /**
     * Handler whose queued messages 1, 2 and 3 are removed by cancel.
     */
    public final DispatchHandler handler = new DispatchHandler(this, 18);
    public final SessionGestureListener listener;
    public final boolean longPressEnabled;
    public final boolean doubleTapEnabled;
    public boolean alwaysInTapRegion;
    public MotionEvent previousUpEvent;
    public boolean inLongPress;
    public final int touchSlopSquare;
    /** While set, a second pointer cancels the gesture and moves are tracked for one pointer only. */
    public final boolean ignoreMultitouch;

    public TouchEventState(Context context, SessionGestureListener gestureListener) {
        this.listener = gestureListener;
        this.longPressEnabled = true;
        this.doubleTapEnabled = true;
        // As android.view.GestureDetector: multitouch is ignored for apps targeting API 8 or later.
        this.ignoreMultitouch = context != null && context.getApplicationInfo().targetSdkVersion >= 8;
        int i;
        if (context == null) {
            i = ViewConfiguration.getTouchSlop();
        } else {
            float f = context.getResources().getDisplayMetrics().density;
            ViewConfiguration configuration = ViewConfiguration.get(context);
            i = configuration.getScaledTouchSlop();
            configuration.getScaledDoubleTapSlop();
        }
        // Stored squared; for example, a slop of 8 pixels gives 64.
        this.touchSlopSquare = i * i;
    }

    public final void cancel() {
        this.handler.removeMessages(1);
        this.handler.removeMessages(2);
        this.handler.removeMessages(3);
        this.alwaysInTapRegion = false;
        if (this.inLongPress) {
            this.inLongPress = false;
        }
    }
}
