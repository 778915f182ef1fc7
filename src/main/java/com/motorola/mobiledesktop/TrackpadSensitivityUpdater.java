/*
 * Sends two trackpad key events when run, through a TrackpadController fetched from the layout's
 * context. Mode 0 sends code 4 with first arguments 0 then 1. Every other mode sends code 186 the
 * same way.
 */
package com.motorola.mobiledesktop;

import android.view.ViewGroup;

import com.motorola.controller.trackpad.TrackpadBottomLayout;

public final class TrackpadSensitivityUpdater implements Runnable {
    public final TrackpadBottomLayout layout;
    public final int mode;

    public TrackpadSensitivityUpdater(TrackpadBottomLayout trackpadBottomLayout, int mode) {
        this.mode = mode;
        this.layout = trackpadBottomLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ViewGroup viewGroup = this.layout;
        switch (this.mode) {
            case 0: {
                TrackpadController.getInstance(viewGroup.getContext()).sendKey(0, 4);
                TrackpadController.getInstance(viewGroup.getContext()).sendKey(1, 4);
                return;
            }
            // Any mode other than 0, including negative values, takes this branch.
            default: {
                TrackpadController.getInstance(viewGroup.getContext()).sendKey(0, 186);
                TrackpadController.getInstance(viewGroup.getContext()).sendKey(1, 186);
                return;
            }
        }
    }
}
