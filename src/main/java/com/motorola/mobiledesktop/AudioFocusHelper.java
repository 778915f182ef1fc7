package com.motorola.mobiledesktop;

/**
 * Attached to a WebRtcClient once its app stream has a session id. The client's events reach the
 * owning view model through it: a local answer is reported to the peer and an error stops the
 * stream. Without it those events are only logged.
 */
public final class AudioFocusHelper {
    public final AppStreamViewModel2 viewModel;

    public AudioFocusHelper(AppStreamViewModel2 appStreamViewModel2) {
        this.viewModel = appStreamViewModel2;
    }
}
