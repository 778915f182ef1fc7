/*
 * Reacts to hardware display events for a SplashScreenManager by writing its fields directly.
 * onUpdate handles a display id change. It acts only when the old id is the tracked one: it clears
 * the last mode and, if a mode is pending, launches the desktop on the new id. onProgress treats
 * its id as removed. It resets the pending, ready and mode state for every id, but releases the
 * manager only for the tracked one.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

public final class HardwareDisplayListener implements StepListener {
    public final SplashScreenManager manager;

    public HardwareDisplayListener(SplashScreenManager externalDisplaySplashScreenManager) {
        this.manager = externalDisplaySplashScreenManager;
    }

    @Override
    public void onUpdate(int i10, int i11, boolean z10) {
        LogUtil.logOnly(ToolHelper.concatTwoInts(i10, i11, "onHardwareDisplayIdChanged, oldDisplayId:", " newDisplayId: ", " isDesktopMode :"), "ExternalDisplaySplashScreenManager", z10);
        SplashScreenManager externalDisplaySplashScreenManager = this.manager;
        if (i10 == externalDisplaySplashScreenManager.displayId) {
            externalDisplaySplashScreenManager.lastMode = "";
            if (!TextUtils.isEmpty(externalDisplaySplashScreenManager.pendingMode)) {
                externalDisplaySplashScreenManager.launchDesktopOnDisplay(i11, externalDisplaySplashScreenManager.pendingMode);
                HardwareDisplayManager hardwareDisplayManager = externalDisplaySplashScreenManager.hardwareDisplayManager;
                // Clearing registered before opening the trackpad means a later change opens it
                // again only after something sets the flag again.
                if (hardwareDisplayManager.registered) {
                    hardwareDisplayManager.registered = false;
                    Utils.openTrackPad2(externalDisplaySplashScreenManager.appContext);
                }
            }
        }
    }

    @Override
    public void onProgress(int i10) {
        SplashScreenManager externalDisplaySplashScreenManager = this.manager;
        externalDisplaySplashScreenManager.pendingMode = null;
        externalDisplaySplashScreenManager.ready = false;
        externalDisplaySplashScreenManager.desktopPending = false;
        externalDisplaySplashScreenManager.lastMode = "";
        if (i10 == externalDisplaySplashScreenManager.displayId) {
            DebugLog.logValue(i10, "onHardwareDisplayRemoved: ", "ExternalDisplaySplashScreenManager");
            // -1 marks that no display is tracked, so later events for the removed id no longer
            // match.
            externalDisplaySplashScreenManager.displayId = -1;
            externalDisplaySplashScreenManager.release();
        }
    }
}
