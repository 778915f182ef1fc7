package com.motorola.mobiledesktop;

/**
 * Listens to a TrackpadStateHolder: told of each state change (previous and new state), and of the
 * trackpad activity starting and stopping, which only layouts that follow the activity act on.
 */
public interface TrackpadStateListener {
    void onStateChanged(TrackpadState prev, TrackpadState current);

    default void onActivityStart() {
    }

    default void onActivityStop() {
    }
}
