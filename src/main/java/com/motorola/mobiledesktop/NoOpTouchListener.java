/*
 * A touch listener that never consumes events; returning false lets the view's usual touch
 * handling run.
 */
package com.motorola.mobiledesktop;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
