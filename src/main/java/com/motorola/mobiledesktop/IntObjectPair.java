/*
 * Holds an Integer index, which may be null, and any value, both fixed at construction.
 */
package com.motorola.mobiledesktop;

public final class IntObjectPair {
    public final Integer index;
    public final Object value;

    public IntObjectPair(Integer index, Object value) {
        this.index = index;
        this.value = value;
    }
}
