package com.motorola.mobiledesktop;

/**
 * States of the trackpad overlay (TrackpadStateHolder). The three input modes come first in the
 * order BaseTrackpadLayout indexes them: TRACKPAD, AIR_MOUSE, DPAD.
 */
public enum TrackpadState {
    TRACKPAD,
    AIR_MOUSE,
    DPAD,
    CHOOSER,
    TUTORIAL,
    NO_SUPPORT,
    UNINITIALIZED
}
