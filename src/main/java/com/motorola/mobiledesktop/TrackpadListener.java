package com.motorola.mobiledesktop;

/**
 * Listener in TrackpadController.listeners. The controller calls onTrackpadClosed when the trackpad
 * is to close, updateImeOnTrackpad with the inverted enabled flag, and ImeVisibilityUpdater calls
 * onImeVisibleChanged when the IME visibility of a display changes.
 */
public interface TrackpadListener {
    void onImeVisibleChanged(int displayId, boolean visible);

    void onTrackpadClosed();

    void updateImeOnTrackpad(boolean imeOnTrackpad);
}
