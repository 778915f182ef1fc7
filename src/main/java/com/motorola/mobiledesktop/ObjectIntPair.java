/*
 * Immutable holder that pairs any object with an int tag. Neither value is checked.
 */
package com.motorola.mobiledesktop;

public final class ObjectIntPair {
    public final int tag;
    public final Object value;

    public ObjectIntPair(Object obj, int i) {
        this.value = obj;
        this.tag = i;
    }
}
