/*
 * Table with one int per Variance constant, filled once when the class loads.
 */
package com.motorola.mobiledesktop;

public abstract class VarianceSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[Variance.values().length];

    static {
        // Each slot is filled in its own try, so a NoSuchFieldError leaves only that entry at
        // zero; slots 1, 0 and 2 receive the values 1, 2 and 3.
        try {
            Variance variance = Variance.INVARIANT;
            $EnumSwitchMapping$0[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Variance variance = Variance.INVARIANT;
            $EnumSwitchMapping$0[0] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            Variance variance = Variance.INVARIANT;
            $EnumSwitchMapping$0[2] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
