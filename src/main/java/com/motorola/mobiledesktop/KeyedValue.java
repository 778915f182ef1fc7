/*
 * Abstract holder whose hash code is a fixed value given at construction, with the value supplied
 * by subclasses.
 */
package com.motorola.mobiledesktop;

public abstract class KeyedValue {
    public final int hash;

    public KeyedValue(int hash) {
        this.hash = hash;
    }

    public abstract Object getValue();

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
