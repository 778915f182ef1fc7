/*
 * One click listener class serves two FloatSessionView buttons, and the action number fixes which
 * one. Action 0 enters full screen, and every other value exits it. Both paths drop clicks that
 * ClickUtils.isFastClick reports as too quick. Before acting, both log whether the view is
 * currently in full screen.
 */
package com.motorola.mobiledesktop;

import android.view.View;

public final /* synthetic */ class FloatSessionClickListener implements View.OnClickListener {
    public final /* synthetic */ int action;
    public final /* synthetic */ FloatSessionView view;

    public /* synthetic */ FloatSessionClickListener(FloatSessionView floatSessionView, int i) {
        this.action = i;
        this.view = floatSessionView;
    }

    public final void onClick(View view) {
        // Any action other than 0, not only 1, falls to the exit branch.
        switch (this.action) {
            case 0:
                if (ClickUtils.isFastClick()) {
                    AssistLog.logInfo("FloatSessionView", "Click too quick");
                    return;
                }
                FloatSessionView floatSessionView = this.view;
                AssistLog.logInfo("FloatSessionView", "Open Full isInFullScreen:" + floatSessionView.isFullScreen());
                floatSessionView.handleFullScreen();
                return;
            default:
                if (ClickUtils.isFastClick()) {
                    AssistLog.logInfo("FloatSessionView", "Click too quick");
                    return;
                }
                FloatSessionView floatSessionView2 = this.view;
                AssistLog.logInfo("FloatSessionView", "Close Full isInFullScreen:" + floatSessionView2.isFullScreen());
                floatSessionView2.handleExitFullScreen(true);
                return;
        }
    }
}
