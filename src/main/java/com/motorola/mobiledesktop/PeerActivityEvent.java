package com.motorola.mobiledesktop;

/**
 * EventBus event with the user's answer to a peer connection prompt: true accepts switching the
 * file-share connection, false declines or backs out.
 */
public final class PeerActivityEvent {
    public final boolean enabled;

    public PeerActivityEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
