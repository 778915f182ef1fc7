package com.motorola.mobiledesktop;

/**
 * Told by a CountdownTimer when its timeout has passed (the confirm and pairing screens, the
 * phone-to-PC websocket request).
 */
public interface TimeoutListener {
    void onTimeout();
}
