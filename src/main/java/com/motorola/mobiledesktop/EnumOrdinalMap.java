/*
 * Holds a static int table with one slot per value from StringUtils4.valuesOf(3), and slot 0 set
 * to 1.
 */
package com.motorola.mobiledesktop;

public abstract class EnumOrdinalMap {
    public static final int[] ordinals;

    static {
        int[] iArr = new int[StringUtils4.valuesOf(3).length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        ordinals = iArr;
    }
}
