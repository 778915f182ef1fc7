/*
 * Base for inset implementations backed by a platform WindowInsets. It builds the system window
 * insets from the four platform values once and caches them. isRound is forwarded to the platform
 * object, and setStableInsets and setSource ignore their input.
 */
package com.motorola.mobiledesktop;

import android.view.WindowInsets;
import androidx.core.view.WindowInsetsCompat;

public abstract class WindowInsetsHolder extends WindowInsetsCompatImpl {
    /**
     * Null until the first getSystemWindowInsets call, then holds the value that every later call
     * returns.
     */
    public Insets cachedSystemInsets;
    public final WindowInsets windowInsets;

    public WindowInsetsHolder(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat);
        this.cachedSystemInsets = null;
        this.windowInsets = windowInsets;
    }

    @Override
    public final Insets getSystemWindowInsets() {
        if (this.cachedSystemInsets == null) {
            WindowInsets windowInsets = this.windowInsets;
            // Built from the left, top, right and bottom system window insets. Because of the
            // cache, later changes are not seen unless they come through a new holder.
            this.cachedSystemInsets = Insets.of(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(), windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom());
        }
        return this.cachedSystemInsets;
    }

    @Override
    public void setStableInsets(Insets[] insetsArr) {
    }

    @Override
    public boolean isRound() {
        return this.windowInsets.isRound();
    }

    @Override
    public void setSource(WindowInsetsCompat windowInsetsCompat) {
    }
}
