/*
 * Deferred action on a TrackPadPanel: the mode chosen at construction picks one of six tasks.
 * These are turning a press-and-hold into a mouse button press, adjusting three-finger gesture
 * state, or clearing the ready flag of each air mouse layout. It reads and writes the panel's
 * fields directly.
 */
package com.motorola.mobiledesktop;

import android.util.Log;

import com.motorola.controller.trackpad.AirMouseLayout;
import com.motorola.controller.trackpad.TrackPadPanel;

import java.util.Iterator;

public final class TrackPadRunnable implements Runnable {
    public final int mode;
    public final TrackPadPanel panel;

    public TrackPadRunnable(TrackPadPanel trackPadPanel, int i) {
        this.mode = i;
        this.panel = trackPadPanel;
    }

    @Override
    public final void run() {
        TrackPadPanel panel = this.panel;
        switch (this.mode) {
            case 0:
                // The state is checked when run executes, so if the press has ended or the panel
                // is no longer long-clickable, nothing happens.
                if (panel.isPressed() && panel.isLongClickable()) {
                    panel.mouseButtonDown = true;
                    panel.pendingLongPress = false;
                    panel.performHapticFeedback(1);
                    ExtendInputManager inputManager = panel.expandInputManager;
                    // With fd equal to -1, only an error is logged and no key event is sent, but
                    // mouseButtonDown has already been set to true above.
                    if (inputManager.fd == -1) {
                        Log.e("ExtendInputManager", "handleMousePressAndHold mFd is -1");
                    } else {
                        Log.i("ExtendInputManager", "handleMousePressAndHold");
                        // 272 is the left mouse button key code, 1 means pressed
                        inputManager.sendKeyEvent((short) 272, 1);
                    }
                }
                return;
            case 1:
                // Mode 1 only turns off three-finger handling; it does not cancel a gesture
                // already in progress.
                panel.threeFingerAllowed = false;
                return;
            case 2:
                panel.threeFingerUpPending = false;
                panel.cancelThreeFingerGesture("Pointer up");
                return;
            // Modes 3 and 4 first cancel the current three-finger gesture, then store their own
            // gesture code (5 or 6) and pass it to the helper.
            case 3:
                panel.cancelThreeFingerGesture("Long press screenshot");
                panel.threeFingerDirection = 5;
                panel.trackPadHelper.handleGesture(5);
                return;
            case 4:
                // Mode 4 also releases the scroll lock before cancelling.
                panel.scrollLocked = false;
                panel.cancelThreeFingerGesture("Up hold");
                panel.threeFingerDirection = 6;
                panel.trackPadHelper.handleGesture(6);
                return;
            default:
                // The default branch covers every mode above 4, and negative modes.
                Iterator iterator = panel.airMouseLayouts.iterator();
                while (iterator.hasNext()) {
                    ((AirMouseLayout) iterator.next()).ready = false;
                }
                return;
        }
    }
}
