/*
 * Holds two shared PrimeModulusField constants, built from the values 2 and 3.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

public abstract class GroupGenerators {
    public static final PrimeModulusField generatorTwo = new PrimeModulusField(BigInteger.valueOf(2L));
    public static final PrimeModulusField generatorThree = new PrimeModulusField(BigInteger.valueOf(3L));
}
