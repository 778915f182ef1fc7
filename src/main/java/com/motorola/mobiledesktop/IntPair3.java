/*
 * Holds two immutable int values, x and y, fixed at construction.
 */
package com.motorola.mobiledesktop;

public final class IntPair3 {
    public final int x;
    public final int y;
    
    public IntPair3(final int x, final int y) {
        this.x = x;
        this.y = y;
    }
}
