/*
 * Immutable holder of one boolean, fixed when the object is built.
 */
package com.motorola.mobiledesktop;

public final class BooleanFlag {
    public final boolean enabled;

    public BooleanFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
