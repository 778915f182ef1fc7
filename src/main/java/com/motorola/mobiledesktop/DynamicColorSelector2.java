/*
 * Maps a DynamicScheme to one MaterialDynamicColors result, with the accessor picked by the index
 * given at construction, so one class can stand in for many method references. Indices 0 to 28
 * each select their own accessor, and any other value falls back to L.
 */
package com.motorola.mobiledesktop;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

/**
 * Implements the raw Function type, so callers get an Object back and must cast the result
 * themselves.
 */
public final class DynamicColorSelector2 implements Function {
    /**
     * Fixed selector index with no range check; values outside 0 to 28 fall into the default
     * branch.
     */
    public final int variant;

    public DynamicColorSelector2(int i) {
        this.variant = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.variant) {
            case 0:
                return MaterialDynamicColors.w0((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.F1((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.g((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.u1((DynamicScheme) obj);
            case 4:
                return MaterialDynamicColors.M((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.c0((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.K0((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.L0((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.U((DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.a1((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.N1((DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.p1((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.c((DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.O0((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.j0((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.H1((DynamicScheme) obj);
            case 16:
                return MaterialDynamicColors.R1((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.b((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.l0((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.Y0((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.F((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.T0((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.w1((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.P0((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.X((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.C1((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.R((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.t0((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.v0((DynamicScheme) obj);
            // Catches every index outside 0 to 28, negatives included.
            default:
                return MaterialDynamicColors.L((DynamicScheme) obj);
        }
    }
}
