/*
 * Watches touches on one view and, once the pointer is dragged out of the view's bounds plus touch
 * slop, hands the gesture to a popup's list. Subclasses supply the popup and decide in
 * onForwardingStarted whether forwarding begins. Before forwarding, a down event records the
 * pointer and posts two DelayedLongPress runnables. A move outside the bounds clears them, stops
 * the parent from intercepting and, if forwarding starts, sends the view a cancel event. While
 * forwarding, each event is translated into list coordinates until the list rejects it or the
 * gesture ends, and then onForwardingStopped runs.
 */
package com.motorola.mobiledesktop;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class PopupForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    /**
     * Set from the first pointer on down and reset to -1 on detach; a move whose pointer is absent
     * from the event is ignored.
     */
    public int activePointerId;
    public boolean forwarding;
    /**
     * Both runnables are created on the first down and reused by later gestures.
     */
    public DelayedLongPress pendingLongPressRunnable;
    public DelayedLongPress pendingTapRunnable;
    public final int tapTimeout;
    public final float touchSlop;
    /**
     * Midpoint of the two system timeouts; with 500 and 100 it would be 300.
     */
    public final int longPressTimeout = (ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout()) / 2;
    /**
     * Shared by every event; each getLocationOnScreen call overwrites both entries.
     */
    public final int[] locationBuffer = new int[2];
    public final View view;

    public abstract PopupMenuWindow getPopup();

    public abstract boolean onForwardingStarted();

    /**
     * Returning true makes onTouch report forwarding as finished; a subclass returning false keeps
     * the forwarding flag set.
     */
    public boolean onForwardingStopped() {
        PopupMenuWindow b = getPopup();
        if (b != null && b.isShowing()) {
            b.dismiss();
        }
        return true;
    }

    public PopupForwardingTouchListener(View view) {
        this.view = view;
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        this.tapTimeout = ViewConfiguration.getTapTimeout();
    }

    /**
     * A runnable that has not been created yet is skipped.
     */
    public final void clearCallbacks() {
        DelayedLongPress delayedLongPress = this.pendingLongPressRunnable;
        View view = this.view;
        if (delayedLongPress != null) {
            view.removeCallbacks(delayedLongPress);
        }
        DelayedLongPress delayedLongPress2 = this.pendingTapRunnable;
        if (delayedLongPress2 != null) {
            view.removeCallbacks(delayedLongPress2);
        }
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z;
        DropDownList listView;
        boolean z3 = this.forwarding;
        View view2 = this.view;
        if (z3) {
            PopupMenuWindow b = getPopup();
            // Events reach the list only while the popup is showing and its list is visible;
            // otherwise forwarding is stopped.
            if (b != null && b.isShowing() && (listView = b.getListView()) != null && listView.isShown()) {
                // Translate the event from this view's coordinates into the list's coordinates
                MotionEvent obtainNoHistory = MotionEvent.obtainNoHistory(motionEvent);
                int[] iArr = this.locationBuffer;
                view2.getLocationOnScreen(iArr);
                // Example: with the view at screen (100,200) and the list at (80,260), a touch at
                // (10,5) becomes (110,205) and then (30,-55).
                obtainNoHistory.offsetLocation(iArr[0], iArr[1]);
                listView.getLocationOnScreen(iArr);
                obtainNoHistory.offsetLocation(-iArr[0], -iArr[1]);
                boolean b2 = listView.handleForwardedEvent(obtainNoHistory, this.activePointerId);
                // Only the copy is recycled; the caller's event is left as it was.
                obtainNoHistory.recycle();
                int actionMasked = motionEvent.getActionMasked();
                // Forwarding continues only while the list
                // accepts events and the gesture has not ended.
                if (b2 && actionMasked != MotionEvent.ACTION_UP && actionMasked != MotionEvent.ACTION_CANCEL) {
                    this.forwarding = true;
                    return true;
                }
            }
            z = !onForwardingStopped();
        } else {
            z = false;
            if (view2.isEnabled()) {
                int actionMasked2 = motionEvent.getActionMasked();
                if (actionMasked2 != MotionEvent.ACTION_DOWN) {
                    if (actionMasked2 != MotionEvent.ACTION_UP) {
                        if (actionMasked2 != MotionEvent.ACTION_MOVE) {
                            if (actionMasked2 == MotionEvent.ACTION_CANCEL) {
                                clearCallbacks();
                            }
                        } else {
                            int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                            if (findPointerIndex >= 0) {
                                float x = motionEvent.getX(findPointerIndex);
                                float y = motionEvent.getY(findPointerIndex);
                                float f = this.touchSlop;
                                float f2 = -f;
                                // Pointer moved outside the view bounds plus slop: try to start forwarding
                                if (!(x >= f2 && y >= f2 && x < (view2.getRight() - view2.getLeft()) + f && y < (view2.getBottom() - view2.getTop()) + f)) {
                                    clearCallbacks();
                                    // Keeps the parent from taking over the gesture while
                                    // forwarding may begin.
                                    view2.getParent().requestDisallowInterceptTouchEvent(true);
                                    if (onForwardingStarted()) {
                                        z = true;
                                    }
                                }
                            }
                        }
                    } else {
                        clearCallbacks();
                    }
                } else {
                    this.activePointerId = motionEvent.getPointerId(0);
                    if (this.pendingTapRunnable == null) {
                        this.pendingTapRunnable = new DelayedLongPress(this, 0);
                    }
                    view2.postDelayed(this.pendingTapRunnable, this.tapTimeout);
                    if (this.pendingLongPressRunnable == null) {
                        this.pendingLongPressRunnable = new DelayedLongPress(this, 1);
                    }
                    view2.postDelayed(this.pendingLongPressRunnable, this.longPressTimeout);
                }
            }
            if (z) {
                // Cancel the source view's own touch handling once forwarding begins
                long uptimeMillis = SystemClock.uptimeMillis();
                // Action 3 is ACTION_CANCEL; it resets the view's own pressed or click tracking
                // for this gesture.
                MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                view2.onTouchEvent(obtain);
                obtain.recycle();
            }
        }
        // The result is true if forwarding was active before or after this event, so the event
        // that ends forwarding is still consumed.
        this.forwarding = z;
        boolean z4;
        if (!z && !z3) {
            z4 = false;
        } else {
            z4 = true;
        }
        return z4;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        // Ends any forwarding and forgets the pointer; only the pending tap runnable is removed
        // here.
        this.forwarding = false;
        this.activePointerId = -1;
        DelayedLongPress delayedLongPress = this.pendingTapRunnable;
        if (delayedLongPress != null) {
            this.view.removeCallbacks(delayedLongPress);
        }
    }
}
