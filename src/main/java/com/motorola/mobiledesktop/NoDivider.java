/*
 * A divider style with a constant hash code and the string form NO_DIVIDER; both of its ints go to
 * the base style.
 */
package com.motorola.mobiledesktop;

public final class NoDivider extends DividerStyle {
    @Override
    public final int hashCode() {
        return 1252392571;
    }

    @Override
    public final String toString() {
        return "NO_DIVIDER";
    }

    public NoDivider(int i, int i2) {
        super(i, i2);
    }
}
