package com.motorola.mobiledesktop.desktop;

import android.view.View;

import com.motorola.mobiledesktop.DeviceFeatures;

/**
 * Click listener of the desktop screens, switching on kind. Kind 1: PcAndDisplayFeatureActivity's
 * display guide link; it opens the help screen. (Kind 0, ModeChooserActivity's mirror mode, and
 * kind 3, WelcomeActivity's back button, are not written.)
 */
public final class BackButtonListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public BackButtonListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                DeviceFeatures.gotoHelp((PcAndDisplayFeatureActivity) this.target);
                return;
            default:
        }
    }
}
