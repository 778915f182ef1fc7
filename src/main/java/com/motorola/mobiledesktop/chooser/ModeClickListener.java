package com.motorola.mobiledesktop.chooser;

import android.view.View;

/**
 * ModeChooserActivity's TV, game and video chat buttons start their mode (the names
 * SplashScreenManager launches: "video", "game", "videochat"); the close button (no mode) closes
 * the chooser.
 */
public final class ModeClickListener implements View.OnClickListener {
    public final ModeChooserActivity activity;
    public final String mode;

    public ModeClickListener(ModeChooserActivity activity, String mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (this.mode == null) {
            this.activity.finish();
        } else {
            this.activity.selectMode(this.mode);
        }
    }
}
