package com.motorola.mobiledesktop;

import android.view.View;
import android.view.WindowManager;

/**
 * The tooltip window PanelService shows above the screenshot area on the service's display
 * ("copy files from PC" hint). PanelService builds and adds its view; the tooltip's dismiss button
 * (ClickHandler2 kind 13) and a CLOSE_TIP intent take it down again.
 */
public final class PanelTooltip {
    public final Object service;
    public boolean showing;
    /** Which edge carries the arrow: 0 top, 1 left, 2 right, 3 bottom (the tooltip sits above its anchor). */
    public int arrowDirection = 3;
    public final Object layoutParams = new WindowManager.LayoutParams();
    public Object windowManager;
    public Object rootView;
    /** Set when the user touches the tooltip. */
    public boolean touched;

    public PanelTooltip(Object service) {
        this.service = service;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }

    /** The dismiss button. */
    public void onAction(boolean byUser) {
        dismissAndReset(byUser);
    }

    /** Removes the tooltip window if it is showing and clears its state for the next show. */
    public void dismissAndReset(boolean byUser) {
        MotoDesktopLog.info("PanelTooltip", "dismiss byUser=" + byUser + ", showing=" + showing + ", touched=" + touched);
        if (showing && windowManager != null && rootView != null) {
            try {
                ((WindowManager) windowManager).removeView((View) rootView);
            } catch (IllegalArgumentException e) {
                // Already removed from the window manager.
                MotoDesktopLog.error("PanelTooltip", e.toString());
            }
        }
        showing = false;
        touched = false;
        rootView = null;
    }
}
