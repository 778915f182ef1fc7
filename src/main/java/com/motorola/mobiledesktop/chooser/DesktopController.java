package com.motorola.mobiledesktop.chooser;

import android.content.Context;

import com.motorola.mobiledesktop.TrackpadController;

/**
 * The desktop side of the mode chooser screen: while ModeChooserActivity is in front
 * (isForeground), the phone's floating trackpad icon is hidden, as ModeChooserFragment does for
 * its chooser (TrackpadController flag 1); updateState applies the current state.
 */
public final class DesktopController {
    private static DesktopController instance;
    public final Context context;
    public boolean isForeground;

    private DesktopController(Context context) {
        this.context = context;
    }

    public static synchronized DesktopController getInstance(Context context) {
        if (instance == null) {
            instance = new DesktopController(context.getApplicationContext());
        }
        return instance;
    }

    public final void updateState() {
        TrackpadController.getInstance(this.context).updateTrackpadIcon(1, this.isForeground);
    }
}
