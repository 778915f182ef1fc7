package com.motorola.mobiledesktop;

import android.content.Intent;

import com.motorola.mobiledesktop.service.DisplayService;
import com.motorola.smartconnect.core.folddevicestate.IFoldStateCallback;

/**
 * DisplayService's fold-state callback on the core's IFoldDeviceState (foldable phones only). A
 * folded state (DisplayService.FOLD_STATES: CLOSED, TENT, STAND) is mode 0, any other state mode
 * 4 (opened); on a change the cached mode is updated and the fold-state-change broadcast sent, as
 * a default-display change does (DisplayEventDispatcher2 kind 7).
 */
public final class FoldDisplayListener extends IFoldStateCallback.Stub {
    public final DisplayService displayService;

    public FoldDisplayListener(DisplayService displayService) {
        this.displayService = displayService;
    }

    @Override
    public void onDeviceStateChanged(String state) {
        int foldState = DisplayService.FOLD_STATES.contains(state) ? 0 : 4;
        MotoDesktopLog.info("R4DisplayService", "onDeviceStateChanged state:" + state + ", newFoldState:" + foldState);
        if (this.displayService.cachedMode != foldState) {
            this.displayService.cachedMode = foldState;
            Intent intent = new Intent("com.motorola.smartconnect.action.ACTION_FOLD_STATE_CHANGE");
            EcosystemDeviceHelper.getInstance(this.displayService.context).sendBroadcast(intent);
        }
    }
}
