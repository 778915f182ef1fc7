/*
 * Maps a double to its IEEE 754 bit pattern; every NaN maps to one canonical value.
 */
package com.motorola.mobiledesktop;

import java.util.function.DoubleToLongFunction;

public final class DoubleToBitsFunction implements DoubleToLongFunction {
    @Override
    public final long applyAsLong(double d) {
        return Double.doubleToLongBits(d);
    }
}
