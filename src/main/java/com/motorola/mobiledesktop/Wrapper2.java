/*
 * Holds one ContentData and returns its toString; a null inner makes toString throw
 * NullPointerException.
 */
package com.motorola.mobiledesktop;

public final class Wrapper2 {
    public final ContentData inner;

    public Wrapper2(ContentData value) {
        this.inner = value;
    }

    @Override
    public final String toString() {
        return this.inner.toString();
    }
}
