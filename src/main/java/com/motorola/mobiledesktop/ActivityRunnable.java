package com.motorola.mobiledesktop;

import com.motorola.readyfor.webcam.WebcamActivity;

/**
 * UI-thread work WebcamActivity's observers post. Kind 1 (switchState, "updateUiForStates")
 * shows the tools, as WebcamFragment.updateUiForStates does through handleToolsReady.
 */
public final class ActivityRunnable implements Runnable {
    public final WebcamActivity activity;
    public final int kind;

    public ActivityRunnable(WebcamActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            default:
                this.activity.updateTools(true);
                return;
        }
    }
}
