/*
 * Subclass of TouchMessage that adds nothing; its constructor passes all seven arguments straight
 * to the parent.
 */
package com.motorola.mobiledesktop;

public final class SizedAnchor extends TouchMessage {
    public SizedAnchor(int i, short s, int i2, int i3, int i4, float f, float f2) {
        super(i, s, i2, i3, i4, f, f2);
    }
}
