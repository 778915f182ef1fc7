/*
 * Makes a window draw edge to edge behind fully transparent status and navigation bars, and sets
 * light or dark bar icons from two flags. Both Placement arguments are only null-checked.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.view.Window;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import kotlin.jvm.internal.Intrinsics;

public final class SystemBarStyler {
    public void applySystemBarStyle(Placement statusBarStyle, Placement navigationBarStyle, Window window, View view, boolean navigationBarDark, boolean statusBarDark) {
        Intrinsics.checkNotNullParameter(statusBarStyle, "statusBarStyle");
        Intrinsics.checkNotNullParameter(navigationBarStyle, "navigationBarStyle");
        Intrinsics.checkNotNullParameter(window, "window");
        Intrinsics.checkNotNullParameter(view, "view");
        // Draw behind transparent system bars
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        window.setStatusBarContrastEnforced(false);
        // Contrast enforcement stays on only for the navigation bar, letting the system add a
        // scrim there but not behind the status bar.
        window.setNavigationBarContrastEnforced(true);
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, view);
        // Passing true for dark turns light appearance off, so the platform draws light icons for
        // a dark background.
        controller.setAppearanceLightNavigationBars(!navigationBarDark);
        controller.setAppearanceLightStatusBars(!statusBarDark);
    }
}
