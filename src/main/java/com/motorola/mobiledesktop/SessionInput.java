package com.motorola.mobiledesktop;

import android.view.KeyEvent;

/**
 * Receiver of a SessionTextureView's input (set with setSessionViewListener): key events and
 * pointer positions in frame coordinates, passed on to the streamed session. BaseViewModel2
 * implements it.
 */
public interface SessionInput {
    boolean onSessionKeyDown(int keyCode, KeyEvent keyEvent);

    void onSessionKeyMultiple(KeyEvent keyEvent);

    boolean onSessionKeyUp(int keyCode, KeyEvent keyEvent);

    /** Left button pressed (down true) or released at x, y. */
    void onSessionViewLeftTouch(int x, int y, boolean down);

    void onSessionViewMove(int x, int y);

    void onSessionViewTouchMove(int x, int y, int pointerId);

    /** action 1 for a pointer going down, 0 for going up. */
    void onSessionViewTouch(int x, int y, int pointerId, short action);
}
