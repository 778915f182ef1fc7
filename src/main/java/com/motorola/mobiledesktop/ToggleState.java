/*
 * Immutable holder for a single enabled flag set at construction.
 */
package com.motorola.mobiledesktop;

public final class ToggleState {
    public final boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }
}
