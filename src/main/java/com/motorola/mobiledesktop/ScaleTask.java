package com.motorola.mobiledesktop;

import android.view.View;

/**
 * Posted by FloatSessionView.showAt once it has worked out a window's slot: applies the slot's
 * scale to the session view and moves the window to the slot's posX/posY.
 */
public final class ScaleTask implements Runnable {
    public final FloatSessionView view;
    public final float scale;

    public ScaleTask(FloatSessionView view, float scale) {
        this.view = view;
        this.scale = scale;
    }

    @Override
    public final void run() {
        FloatSessionView floatSessionView = this.view;
        floatSessionView.sessionView.setZoom(scale);
        if (floatSessionView.layoutParams == null) {
            return;
        }
        floatSessionView.layoutParams.x = floatSessionView.posX;
        floatSessionView.layoutParams.y = floatSessionView.posY;
        View floatView = floatSessionView.floatView;
        // The window is only updated while it is on screen, as setNotFocusable does.
        if (floatView != null && floatView.isShown()) {
            floatSessionView.windowManager.updateViewLayout(floatView, floatSessionView.layoutParams);
        }
    }
}
