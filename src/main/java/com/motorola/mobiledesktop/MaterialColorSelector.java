/*
 * Function that maps a DynamicScheme to one Material dynamic color. The color is fixed by the kind
 * chosen at construction, so a single class can serve as many different color lookups, each
 * instance always returning the same role.
 */
package com.motorola.mobiledesktop;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class MaterialColorSelector implements Function {

    /**
     * Values 0 to 28 each pick a different MaterialDynamicColors accessor; every other value,
     * including 29 and negatives, uses d1.
     */
    public final int kind;

    public MaterialColorSelector(int i) {
        this.kind = i;
    }

    /**
     * Each call reads the color afresh from the scheme it is given; nothing is cached between
     * calls, so one selector works with any number of schemes.
     */
    @Override
    public final Object apply(Object obj) {
        // The cast runs before the switch, so an argument that is not a DynamicScheme throws
        // ClassCastException for every kind, while null passes the cast and is handed on to the
        // chosen accessor.
        DynamicScheme dynamicScheme = (DynamicScheme) obj;
        // Kind 3 returns MaterialDynamicColors.O(scheme) and kind 28 returns d2(scheme); the kind
        // alone decides which accessor runs.
        switch (this.kind) {
            case 0:
                return MaterialDynamicColors.d0(dynamicScheme);
            case 1:
                return MaterialDynamicColors.k0(dynamicScheme);
            case 2:
                return MaterialDynamicColors.u0(dynamicScheme);
            case 3:
                return MaterialDynamicColors.O(dynamicScheme);
            case 4:
                return MaterialDynamicColors.x0(dynamicScheme);
            case 5:
                return MaterialDynamicColors.q0(dynamicScheme);
            case 6:
                return MaterialDynamicColors.b1(dynamicScheme);
            case 7:
                return MaterialDynamicColors.J0(dynamicScheme);
            case 8:
                return MaterialDynamicColors.E(dynamicScheme);
            case 9:
                return MaterialDynamicColors.x1(dynamicScheme);
            case 10:
                return MaterialDynamicColors.f2(dynamicScheme);
            case 11:
                return MaterialDynamicColors.O1(dynamicScheme);
            case 12:
                return MaterialDynamicColors.k(dynamicScheme);
            case 13:
                return MaterialDynamicColors.c1(dynamicScheme);
            case 14:
                return MaterialDynamicColors.G0(dynamicScheme);
            case 15:
                return MaterialDynamicColors.j(dynamicScheme);
            case 16:
                return MaterialDynamicColors.s1(dynamicScheme);
            case 17:
                return MaterialDynamicColors.c2(dynamicScheme);
            case 18:
                return MaterialDynamicColors.v(dynamicScheme);
            case 19:
                return MaterialDynamicColors.Z(dynamicScheme);
            case 20:
                return MaterialDynamicColors.m0(dynamicScheme);
            case 21:
                return MaterialDynamicColors.G1(dynamicScheme);
            case 22:
                return MaterialDynamicColors.r1(dynamicScheme);
            case 23:
                return MaterialDynamicColors.Q0(dynamicScheme);
            case 24:
                return MaterialDynamicColors.V1(dynamicScheme);
            case 25:
                return MaterialDynamicColors.t(dynamicScheme);
            case 26:
                return MaterialDynamicColors.B1(dynamicScheme);
            case 27:
                return MaterialDynamicColors.a0(dynamicScheme);
            case 28:
                return MaterialDynamicColors.d2(dynamicScheme);
            default:
                return MaterialDynamicColors.d1(dynamicScheme);
        }
    }
}
