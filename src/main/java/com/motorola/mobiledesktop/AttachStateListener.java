package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.mobiledesktop.chooser.ModeChooserFragment;

/**
 * Runs work that needs a view attached to its window. kind 2: ModeChooserFragment's root view;
 * adjustLayout reads the root window insets, which exist only once the view is attached, so the
 * layout is adjusted on the first attach and the listener then removes itself. kind 4:
 * TrackpadOverlay's view; the trackpad is marked open while it is attached.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final Object owner;
    public final int kind;

    public AttachStateListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            case 2:
                view.removeOnAttachStateChangeListener(this);
                ((ModeChooserFragment) this.owner).adjustLayout();
                return;
            case 4:
                // The trackpad overlay's window is shown: the trackpad counts as open
                // (desktop_track_pad_open), so a close written by others reaches its listeners.
                ((TrackpadOverlay) this.owner).overlayManager.setTrackpadOpen(true);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        if (this.kind == 4) {
            ((TrackpadOverlay) this.owner).overlayManager.setTrackpadOpen(false);
        }
    }
}
