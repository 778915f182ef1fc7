/*
 * A static helper that passes the anchor, offset and bottom-decoration flag straight to
 * PopupWindow.getMaxAvailableHeight.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupHeightCompat {
    public static int getMaxAvailableHeight(PopupWindow popupWindow, View anchor, int x, boolean ignoreBottomDecorations) {
        return popupWindow.getMaxAvailableHeight(anchor, x, ignoreBottomDecorations);
    }
}
