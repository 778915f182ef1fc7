/*
 * Maps an int chosen at construction to one static MaterialDynamicColors accessor, so a single
 * Function class can stand in for many method references. apply casts its argument to
 * DynamicScheme and returns whatever the chosen accessor returns for that scheme. Selectors 0 to
 * 28 each name their own accessor, and any other value, negative ones included, uses the default
 * one.
 */
package com.motorola.mobiledesktop;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorSelector implements Function {
    /**
     * Fixed at construction, so an instance picks the same accessor on every call.
     */
    public final int selector;

    public DynamicColorSelector(int i) {
        this.selector = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // An argument that is not a DynamicScheme throws ClassCastException here, before the
        // selector is looked at.
        DynamicScheme dynamicScheme = (DynamicScheme) obj;
        switch (this.selector) {
            case 0:
                return MaterialDynamicColors.T1(dynamicScheme);
            case 1:
                return MaterialDynamicColors.g0(dynamicScheme);
            case 2:
                return MaterialDynamicColors.z0(dynamicScheme);
            case 3:
                return MaterialDynamicColors.Y(dynamicScheme);
            case 4:
                return MaterialDynamicColors.W0(dynamicScheme);
            case 5:
                return MaterialDynamicColors.I(dynamicScheme);
            case 6:
                return MaterialDynamicColors.H(dynamicScheme);
            case 7:
                return MaterialDynamicColors.w(dynamicScheme);
            case 8:
                return MaterialDynamicColors.I1(dynamicScheme);
            case 9:
                return MaterialDynamicColors.y1(dynamicScheme);
            case 10:
                return MaterialDynamicColors.R0(dynamicScheme);
            case 11:
                return MaterialDynamicColors.D0(dynamicScheme);
            case 12:
                return MaterialDynamicColors.i1(dynamicScheme);
            case 13:
                return MaterialDynamicColors.q(dynamicScheme);
            case 14:
                return MaterialDynamicColors.z(dynamicScheme);
            case 15:
                return MaterialDynamicColors.M1(dynamicScheme);
            case 16:
                return MaterialDynamicColors.o1(dynamicScheme);
            case 17:
                return MaterialDynamicColors.l1(dynamicScheme);
            case 18:
                return MaterialDynamicColors.M0(dynamicScheme);
            case 19:
                return MaterialDynamicColors.j1(dynamicScheme);
            case 20:
                return MaterialDynamicColors.k1(dynamicScheme);
            case 21:
                return MaterialDynamicColors.A(dynamicScheme);
            case 22:
                return MaterialDynamicColors.I0(dynamicScheme);
            case 23:
                return MaterialDynamicColors.N0(dynamicScheme);
            case 24:
                return MaterialDynamicColors.U0(dynamicScheme);
            case 25:
                return MaterialDynamicColors.T(dynamicScheme);
            case 26:
                return MaterialDynamicColors.U1(dynamicScheme);
            case 27:
                return MaterialDynamicColors.W(dynamicScheme);
            case 28:
                return MaterialDynamicColors.r(dynamicScheme);
            // Selector 29 and above and every negative selector reach this line, e.g. new
            // DynamicColorSelector(-1) returns the same accessor result as new
            // DynamicColorSelector(29).
            default:
                return MaterialDynamicColors.D1(dynamicScheme);
        }
    }
}
