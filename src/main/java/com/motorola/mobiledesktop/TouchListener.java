/*
 * Callback for handling or dispatching touch events and for changes to the enabled state.
 */
package com.motorola.mobiledesktop;

import android.view.MotionEvent;

public interface TouchListener {
    boolean handleTouch(MotionEvent motionEvent);

    void onEnabledChanged(boolean z);

    void dispatchTouch(MotionEvent motionEvent);
}
