/*
 * Static helpers that read and set a PopupWindow's overlap-anchor flag and window layout type.
 * Each one passes its argument straight to the window and adds no checks.
 */
package com.motorola.mobiledesktop;

import android.widget.PopupWindow;

public abstract class PopupWindowHelper {
    public static boolean isOverlapAnchor(PopupWindow window) {
        return window.getOverlapAnchor();
    }

    public static int getWindowLayoutType(PopupWindow window) {
        return window.getWindowLayoutType();
    }

    public static void setOverlapAnchor(PopupWindow window, boolean overlapAnchor) {
        window.setOverlapAnchor(overlapAnchor);
    }

    public static void setWindowLayoutType(PopupWindow window, int windowLayoutType) {
        window.setWindowLayoutType(windowLayoutType);
    }
}
