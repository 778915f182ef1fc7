/*
 * Static forwarders to two PopupWindow setters: one sets the epicenter bounds used by its
 * transitions, and the other sets whether the window is clipped to the screen.
 */
package com.motorola.mobiledesktop;

import android.graphics.Rect;
import android.widget.PopupWindow;

public abstract class PopupWindowApi29 {
    public static void setEpicenterBounds(PopupWindow popupWindow, Rect rect) {
        popupWindow.setEpicenterBounds(rect);
    }

    public static void setClippedToScreen(PopupWindow popupWindow, boolean z) {
        popupWindow.setIsClippedToScreen(z);
    }
}
