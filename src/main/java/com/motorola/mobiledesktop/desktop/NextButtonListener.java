package com.motorola.mobiledesktop.desktop;

import android.content.Intent;
import android.view.View;

/**
 * Click listener of the desktop screens, switching on kind. Kind 1: PcAndDisplayFeatureActivity's
 * PC card; it opens the PC screen (desktop.pc.PcActivity, named by class name). (Kind 0,
 * ModeChooserActivity's desktop mode, kind 2, PcActivity's RDP disconnect, and kind 3,
 * WelcomeActivity's next button, are not written.)
 */
public final class NextButtonListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public NextButtonListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1: {
                PcAndDisplayFeatureActivity activity = (PcAndDisplayFeatureActivity) this.target;
                activity.startActivity(new Intent().setClassName(activity,
                        "com.motorola.mobiledesktop.desktop.pc.PcActivity"));
                return;
            }
            case 2:
                // PcActivity's RDP disconnect button.
                ((com.motorola.mobiledesktop.desktop.pc.PcActivity) this.target).disconnect();
                return;
            default:
        }
    }
}
