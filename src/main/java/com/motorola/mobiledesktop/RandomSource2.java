/*
 * Implements nextInt2 by calling nextInt(bound) on whatever Random createRandom returns for that
 * call; a bound of zero or less makes Random throw.
 */
package com.motorola.mobiledesktop;

import java.util.Random;

public abstract class RandomSource2 extends IntGenerator {
    @Override
    public final int nextInt2(int bound) {
        return createRandom().nextInt(bound);
    }

    public abstract Random createRandom();
}
