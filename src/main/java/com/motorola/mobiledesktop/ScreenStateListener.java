/*
 * Receives screen state changes and per-state flag toggles.
 */
package com.motorola.mobiledesktop;

public interface ScreenStateListener {
    void onStateChanged(int state);

    void onStateFlagChanged(int state, boolean enabled);
}
