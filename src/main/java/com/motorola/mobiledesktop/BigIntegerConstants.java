/*
 * Holds shared BigInteger values for 0, 1, 2, 3, 4 and 8. They are created once when the interface
 * is initialized and are visible to implementing code.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

public interface BigIntegerConstants {

    public static final BigInteger ZERO = BigInteger.valueOf(0);
    public static final BigInteger ONE = BigInteger.valueOf(1);
    public static final BigInteger TWO = BigInteger.valueOf(2);
    public static final BigInteger THREE = BigInteger.valueOf(3);
    public static final BigInteger FOUR = BigInteger.valueOf(4);
    public static final BigInteger EIGHT = BigInteger.valueOf(8);
}
