package com.motorola.mobiledesktop.desktop.display;

import android.view.View;

import com.motorola.mobiledesktop.Utils;

/**
 * DisplayActivity's buttons, by kind: 2 the open-trackpad buttons (the trackpad opens on the
 * phone), 3 the disconnect buttons (the wireless display is disconnected; for HDMI it only logs).
 */
public final class DisplayClickListener implements View.OnClickListener {
    public final DisplayActivity activity;
    public final int kind;

    public DisplayClickListener(DisplayActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2:
                Utils.openTrackPad2(this.activity);
                return;
            default:
                this.activity.disconnectWfd();
                return;
        }
    }
}
