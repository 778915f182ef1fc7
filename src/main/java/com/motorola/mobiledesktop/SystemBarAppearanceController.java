/*
 * Switches the status and navigation bars between light and dark appearance. It sets the
 * WindowInsetsController appearance bits and, when a Window is stored, the legacy decor-view
 * system UI flags. The Window constructor stores the window in the SharedResourceHolder; the
 * controller-only constructor sets only the insets controller.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class SystemBarAppearanceController {

    public final SharedResourceHolder insetsHelper;

    public SystemBarAppearanceController(WindowInsetsController windowInsetsController) {
        this.insetsHelper = new SharedResourceHolder(windowInsetsController, new ConnectivityState(windowInsetsController));
    }

    public final void setLightStatusBar(boolean light) {
        SharedResourceHolder sharedResourceHolder = this.insetsHelper;
        WindowInsetsController windowInsetsController = (WindowInsetsController) sharedResourceHolder.target;
        Window window = (Window) sharedResourceHolder.store;
        // Light turns on SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (8192) on the decor view and
        // APPEARANCE_LIGHT_STATUS_BARS (8). setSystemBarsAppearance changes only the bits in its
        // mask, here 8.
        if (light) {
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
            }
            windowInsetsController.setSystemBarsAppearance(8, 8);
            return;
        }
        // Dark clears the same bits. -8193 has every bit set except 8192, and appearance 0 under
        // mask 8 turns off only the status bar bit.
        if (window != null) {
            View decorView2 = window.getDecorView();
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & (-8193));
        }
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }

    public final void setLightNavigationBar(boolean light) {
        SharedResourceHolder sharedResourceHolder = this.insetsHelper;
        WindowInsetsController windowInsetsController = (WindowInsetsController) sharedResourceHolder.target;
        Window window = (Window) sharedResourceHolder.store;
        // Same pattern for the navigation bar, using flag and appearance bit 16; -17 clears only
        // bit 16.
        if (light) {
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
            }
            windowInsetsController.setSystemBarsAppearance(16, 16);
            return;
        }
        if (window != null) {
            View decorView2 = window.getDecorView();
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & (-17));
        }
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }

    /**
     * Unlike the other constructor, this keeps the window so the legacy flags are updated as well.
     */
    public SystemBarAppearanceController(Window window, View view) {
        ConnectivityState connectivityState = new ConnectivityState(view);
        SharedResourceHolder sharedResourceHolder = new SharedResourceHolder(window.getInsetsController(), connectivityState);
        sharedResourceHolder.store = window;
        this.insetsHelper = sharedResourceHolder;
    }
}
