package com.motorola.mobiledesktop;

/**
 * The trackpad overlay's own state listener, registered first on its state holder. Switching to
 * the trackpad mode puts the default pointer back (the custom pointer icon belongs to the other
 * modes), as the mode change of the older overlay did for mode 0.
 */
public final class OverlayStateListener implements TrackpadStateListener {
    public final TrackpadOverlay overlay;

    public OverlayStateListener(TrackpadOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onStateChanged(TrackpadState prev, TrackpadState current) {
        if (current == TrackpadState.TRACKPAD && prev != TrackpadState.TRACKPAD) {
            this.overlay.overlayManager.resetPointerIcon();
        }
    }
}
