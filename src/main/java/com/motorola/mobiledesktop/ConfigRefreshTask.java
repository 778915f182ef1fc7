/*
 * Runs one of two refresh actions when onHide is called. The action is chosen by mode, and the
 * target object must be of the type that mode expects.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.controller.trackpad.ChooserLayout;

public final class ConfigRefreshTask implements LifecycleListener {
    public final int mode;
    public final Object target;

    public ConfigRefreshTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // com.motorola.mobiledesktop.LifecycleListener
    public final void onHide() {
        switch (this.mode) {
            case 0:
                ((ChooserLayout) this.target).updateLayout();
                return;
            default:
                SplashScreenManager externalDisplaySplashScreenManager = (SplashScreenManager) this.target;
                // The configuration is forwarded only while the splash mode is showing on its own
                // display and an overlay context exists.
                if (externalDisplaySplashScreenManager.isModeShowing(externalDisplaySplashScreenManager.displayId)) {
                    Context overlayContext = externalDisplaySplashScreenManager.overlayContext;
                    if (overlayContext != null) {
                        externalDisplaySplashScreenManager.configCallbacks.onConfigurationChanged(overlayContext.getResources().getConfiguration());
                    }
                }
                return;
        }
    }
}
