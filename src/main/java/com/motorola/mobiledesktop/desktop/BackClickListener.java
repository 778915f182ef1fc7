package com.motorola.mobiledesktop.desktop;

import android.app.Activity;
import android.view.View;

import com.motorola.mobiledesktop.DeviceFeatures;

/**
 * Click listener of the desktop screens, switching on kind. Kind 2: the close button of the
 * cli_no_support view that BaseAppcompatActivity shows on the cover display; it closes the
 * screen. Kind 3: PcAndDisplayFeatureActivity's PC guide link; it opens the help screen.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public BackClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2:
                ((Activity) this.target).finish();
                return;
            case 3:
                DeviceFeatures.gotoHelp((Activity) this.target);
                return;
            default:
        }
    }
}
