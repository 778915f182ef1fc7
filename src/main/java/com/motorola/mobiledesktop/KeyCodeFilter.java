package com.motorola.mobiledesktop;

import android.view.KeyEvent;

import java.util.Set;

/**
 * Keys ScreenShareActivity leaves to the phone instead of sending them to the PC: the phone's own
 * hardware keys (volume and power).
 */
public final class KeyCodeFilter {
    public static final Set<Integer> passThroughKeyCodes = Set.of(
            KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_VOLUME_DOWN,
            KeyEvent.KEYCODE_VOLUME_MUTE,
            KeyEvent.KEYCODE_POWER);

    private KeyCodeFilter() {
    }
}
