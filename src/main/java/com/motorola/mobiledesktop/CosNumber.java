package com.motorola.mobiledesktop;

/**
 * A PDF number object: CosInt for integers, FloatNumber for reals. Readers take it in the form they need.
 */
public abstract class CosNumber extends ChainableBase {
    public abstract float floatValue();

    public abstract int intValue();

    public abstract long longValue();
}
