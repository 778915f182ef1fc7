/*
 * Runnable that, when run, applies a stored display id and input-method visibility flag to a
 * TrackpadController.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public final class ImeVisibilityUpdater implements Runnable {
    public final TrackpadController controller;
    public final int displayId;
    public final boolean visible;

    public ImeVisibilityUpdater(TrackpadController trackpadController, int displayId, boolean visible) {
        this.controller = trackpadController;
        this.displayId = displayId;
        this.visible = visible;
    }

    @Override // java.lang.Runnable
    public void run() {
        TrackpadController trackpadController = this.controller;
        int i = this.displayId;
        boolean z = this.visible;
        // globalImeShowing follows the flag only for the controller's current display, and any
        // other display forces it to false. Listeners are notified here only when the default
        // display reports state 1 while the IME is showing.
        if (trackpadController.displayId == i) {
            trackpadController.globalImeShowing = z;
            // State 1 is Display.STATE_OFF for the default display.
            if (trackpadController.displayManager.getDisplay(0).getState() == 1 && trackpadController.globalImeShowing) {
                trackpadController.notifyListeners();
            }
        } else {
            trackpadController.globalImeShowing = false;
        }
        // Only a real change in imeVisible is logged and passed on, so running the same update
        // twice notifies listeners at most once.
        if (trackpadController.imeVisible != z) {
            DebugLog.logIntBool("updateImeVisible displayId : ", i, "; visible :", z, "TrackpadController");
            trackpadController.imeVisible = z;
            // When the controller's display is 0, the new flag is stored but this path calls no
            // listeners.
            if (trackpadController.displayId != 0) {
                ArrayList listeners = trackpadController.listeners;
                // Walks the listeners from the end, so a listener that removes itself during its
                // callback does not shift the indexes still to visit.
                for (int size = listeners.size() - 1; size >= 0; size--) {
                    ((TrackpadListener) listeners.get(size)).onImeVisibleChanged(i, z);
                }
            }
        }
    }
}
