/*
 * Reports whether the bit at Span's start position is set in an int.
 */
package com.motorola.mobiledesktop;

public final class BitFlagTester extends Span {
    public final Boolean testFlag(int i) {
        return Boolean.valueOf(((1 << this.start) & i) != 0);
    }

    public BitFlagTester(int i, int i2) {
        super(i, i2);
    }
}
