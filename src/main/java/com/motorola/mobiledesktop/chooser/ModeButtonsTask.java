package com.motorola.mobiledesktop.chooser;

import android.view.View;

import com.motorola.mobiledesktop.SplashScreenManager;

/**
 * Run once ModeChooserActivity's layout is set up: each mode button (modeViewIds) is enabled
 * only while its mode is available (the ready_for_*_mode settings), as the external display's
 * chooser window does (SplashScreenManager.updateModeButtons).
 */
public final class ModeButtonsTask implements Runnable {
    public final ModeChooserActivity activity;

    public ModeButtonsTask(ModeChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SplashScreenManager manager = SplashScreenManager.getInstance(this.activity);
        for (int id : ModeChooserActivity.modeViewIds) {
            View view = this.activity.findViewById(id);
            if (view != null) {
                view.setEnabled(manager.isModeAvailable(id));
            }
        }
    }
}
