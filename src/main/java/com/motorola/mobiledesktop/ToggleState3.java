/*
 * Active only while enabled and at least one of the active or pending flags is set.
 */
package com.motorola.mobiledesktop;

public final class ToggleState3 {
    public boolean enabled;
    public boolean hasActive;
    public boolean hasPending;

    public final boolean isActive() {
        return (this.hasActive || this.hasPending) && this.enabled;
    }
}
