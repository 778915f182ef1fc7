/*
 * Runnable for a PopupForwardingTouchListener. Kind 0 only stops the parent of the listener's view
 * from intercepting touches. Any other kind first clears the listener's pending callbacks. It then
 * starts forwarding if the view is enabled, not long-clickable and onForwardingStarted returns
 * true. When it does, it blocks parent interception, sends the view a cancel event and marks the
 * listener as forwarding.
 */
package com.motorola.mobiledesktop;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class DelayedLongPress implements Runnable {
    public final int kind;
    public final PopupForwardingTouchListener owner;

    public DelayedLongPress(PopupForwardingTouchListener popupForwardingTouchListener, int i) {
        this.kind = i;
        this.owner = popupForwardingTouchListener;
    }

    @Override
    public final void run() {
        int i = this.kind;
        PopupForwardingTouchListener popupForwardingTouchListener = this.owner;
        switch (i) {
            case 0:
                ViewParent parent = popupForwardingTouchListener.view.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    return;
                }
                return;
            default:
                popupForwardingTouchListener.clearCallbacks();
                View view = popupForwardingTouchListener.view;
                // Short-circuit order matters here: onForwardingStarted runs only when the first
                // two checks pass.
                if (view.isEnabled() && !view.isLongClickable() && popupForwardingTouchListener.onForwardingStarted()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // Cancel the pending touch sequence on the anchor view
                    MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                    view.onTouchEvent(obtain);
                    // The obtained event is returned to the pool once the view has handled it.
                    obtain.recycle();
                    popupForwardingTouchListener.forwarding = true;
                    return;
                }
                return;
        }
    }
}
