/*
 * A kotlin.Lazy that always holds null and reports itself initialized; the shared EMPTY instance
 * uses kind 0. kind only changes toString: 1 gives the text null, and any other value gives the
 * default Object form.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;

public final class NullValue implements Serializable, kotlin.Lazy {
    public static final NullValue EMPTY = new NullValue(0);
    public final int kind;

    public NullValue(int i) {
        this.kind = i;
    }

    @Override
    public Object getValue() {
        return null;
    }

    /**
     * The null value is there from construction (a lazyOf(null)).
     */
    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override // java.lang.Object
    public String toString() {
        switch (this.kind) {
            case 1:
                return "null";
            default:
                return super.toString();
        }
    }
}
