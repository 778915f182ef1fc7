/*
 * Adapts a platform WindowInsets for the compat layer by converting the gesture insets on first
 * request and reusing them, and by wrapping the platform's own inset result in a fresh compat
 * object.
 */
package com.motorola.mobiledesktop;

import android.view.WindowInsets;
import androidx.core.view.WindowInsetsCompat;

public abstract class AbstractWindowInsets extends WindowInsetsImplBase {
    /**
     * Stays null until the first getSystemGestureInsets call fills it.
     */
    public CompatInsets systemGestureInsets = null;

    public AbstractWindowInsets(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override
    public CompatInsets getSystemGestureInsets() {
        if (this.systemGestureInsets == null) {
            this.systemGestureInsets = CompatInsets.toCompatInsets(this.platformInsets.getSystemGestureInsets());
        }
        return this.systemGestureInsets;
    }

    @Override
    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        return WindowInsetsCompat.toWindowInsetsCompat(this.platformInsets.inset(left, top, right, bottom), null);
    }
}
