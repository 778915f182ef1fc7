/*
 * Shares one MathContext with 15 significant digits where halves round away from zero.
 */
package com.motorola.mobiledesktop;

import java.math.MathContext;
import java.math.RoundingMode;

public abstract class DecimalContexts {
    public static final MathContext DECIMAL_CONTEXT = new MathContext(15, RoundingMode.HALF_UP);
}
