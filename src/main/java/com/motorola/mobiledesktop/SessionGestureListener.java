package com.motorola.mobiledesktop;

import android.view.MotionEvent;

import com.motorola.readyforassist.rdpclient.presentation.SessionTextureView;

/**
 * Listener of a SessionTextureView's single-touch gestures (its TouchEventState). The view sends
 * the press and release itself; a move in between is a drag, sent to the session as the pointer's
 * new position in frame coordinates.
 */
public final class SessionGestureListener {
    public final SessionTextureView target;
    /** Set while a long press holds the left button; the view clears it on release. */
    public boolean longPressActive;

    public SessionGestureListener(SessionTextureView sessionTextureView) {
        this.target = sessionTextureView;
    }

    public final void onScroll(MotionEvent event) {
        MotionEvent mappedEvent = this.target.mapTouchEvent(event);
        ((BaseViewModel2) this.target.sessionViewListener).onSessionViewMove((int) mappedEvent.getX(), (int) mappedEvent.getY());
        mappedEvent.recycle();
    }
}
