package com.motorola.mobiledesktop;

import android.content.Context;
import android.view.View;

import com.motorola.controller.trackpad.TrackpadTutorialActivity;

/**
 * The delayed steps of the external display mode chooser (SplashScreenManager), all posted to
 * the manager's main-thread handler and all removed again in release. kind picks the step:
 * 5 shows the chooser (launchRunnable, 400 ms after updateDesktopSplashScreen made the overlay
 * context), 3 and 4 hide the bottom and the centred toast (3 s after they were shown), 2 opens
 * the HDMI tutorial once (500 ms after the first desktop launch), 0 (delayedLaunch, posted
 * right after each chooser rebuild) shows the modes. Kinds 6 (hideRunnable, posted with 0) and 1
 * (abortRunnable, cancelled by showModes) only log: the code shows no job for them.
 */
public final class DelayedAction implements Runnable {
    public final SplashScreenManager manager;
    public final int kind;

    public DelayedAction(SplashScreenManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SplashScreenManager manager = this.manager;
        switch (this.kind) {
            case 0:
                // Queued by each chooser rebuild: makes the rebuilt mode views selectable
                // (showModes, which nothing else calls, also drops a pending abortRunnable).
                SplashScreenManager.showModes(manager);
                return;
            case 2:
                // Started from the application context; the activity itself closes again on
                // display 1.
                TrackpadTutorialActivity.start(manager.appContext, false);
                return;
            case 3: {
                View toast = manager.toastView;
                if (toast != null) {
                    toast.setVisibility(View.GONE);
                }
                return;
            }
            case 4: {
                View toast = manager.centerToastView;
                if (toast != null) {
                    toast.setVisibility(View.GONE);
                }
                return;
            }
            case 5: {
                // Builds or rebuilds the chooser the same way a configuration change does
                // (ConfigRefreshTask resends the configuration for the same purpose). Without an
                // overlay context the callbacks log the failure and show nothing.
                Context context = manager.overlayContext != null ? manager.overlayContext : manager.appContext;
                manager.configCallbacks.onConfigurationChanged(context.getResources().getConfiguration());
                return;
            }
            default:
                MotoDesktopLog.debug("ExternalDisplaySplashScreenManager", "delayed step " + this.kind + " displayId=" + manager.displayId);
                return;
        }
    }
}
