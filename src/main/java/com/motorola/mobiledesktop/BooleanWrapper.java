/*
 * Wraps a boolean in BooleanHolder; toString returns this class's fully qualified name.
 */
package com.motorola.mobiledesktop;

public final class BooleanWrapper extends BooleanHolder {
    public BooleanWrapper(boolean z) {
        super(z);
    }

    @Override
    public final String toString() {
        return BooleanWrapper.class.getName();
    }
}
