package com.motorola.mobiledesktop;

import com.motorola.controller.trackpad.TrackpadActivity;

/**
 * Stands in the controller's listener list for a stopped TrackpadActivity: a close request still
 * finishes the activity, IME changes are left to the activity once it starts again.
 */
public final class TrackpadBackgroundListener implements TrackpadListener {
    public final TrackpadActivity activity;

    public TrackpadBackgroundListener(TrackpadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImeVisibleChanged(int displayId, boolean visible) {
    }

    @Override
    public void onTrackpadClosed() {
        this.activity.onTrackpadClosed();
    }

    @Override
    public void updateImeOnTrackpad(boolean imeOnTrackpad) {
    }
}
