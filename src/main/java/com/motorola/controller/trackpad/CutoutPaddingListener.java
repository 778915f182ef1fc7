/*
 * Keeps a header clear of the display cutout on its right side: when the insets carry a cutout,
 * only the right padding is replaced by the cutout's safe right inset, and the insets pass on
 * unchanged.
 */
package com.motorola.controller.trackpad;

import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

public final class CutoutPaddingListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        if (windowInsets == null) {
            return null;
        }
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        if (displayCutout != null) {
            displayCutout.getSafeInsetLeft();
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), displayCutout.getSafeInsetRight(), view.getPaddingBottom());
        }
        return windowInsets;
    }
}
