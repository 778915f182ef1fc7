package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;

import com.motorola.mobiledesktop.service.DisplayService;

/**
 * The application's lid listener (AppInitTask registers it on LidMonitor when the lid is
 * supported). DisplayService.getCachedMode computes the mode once; on a lid change it is computed
 * again (DisplayService.computeMode: lid closed is mode 4, open 0) and, as FoldDisplayListener does
 * for a fold, a changed mode is cached and the fold-state-change broadcast sent.
 */
public final class LidCallback {
    public Context context;

    public final void onLidStateChanged(int lidState) {
        DisplayService displayService = DisplayService.getInstance(this.context);
        int mode = displayService.computeMode();
        MotoDesktopLog.info("R4DisplayService", "onLidStateChanged lidState:" + lidState + ", newMode:" + mode);
        if (displayService.cachedMode != mode) {
            displayService.cachedMode = mode;
            Intent intent = new Intent("com.motorola.smartconnect.action.ACTION_FOLD_STATE_CHANGE");
            EcosystemDeviceHelper.getInstance(this.context).sendBroadcast(intent);
        }
    }
}
