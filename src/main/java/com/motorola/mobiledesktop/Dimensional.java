/*
 * Reports a dimension and converts the value to a BigInteger.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

public interface Dimensional {
    int getDimension();

    BigInteger toBigInteger();
}
