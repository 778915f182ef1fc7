/*
 * Wraps a single boolean flag that is fixed when the object is built.
 */
package com.motorola.mobiledesktop;

public class BooleanHolder {
    public final boolean enabled;

    public BooleanHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
