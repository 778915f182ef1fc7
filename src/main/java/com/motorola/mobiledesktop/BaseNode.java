/*
 * Base defaults: a node reports disabled and rejects every value array.
 */
package com.motorola.mobiledesktop;

public abstract class BaseNode {
    public boolean isEnabled() {
        return false;
    }

    public boolean accepts(int[] values) {
        return false;
    }
}
