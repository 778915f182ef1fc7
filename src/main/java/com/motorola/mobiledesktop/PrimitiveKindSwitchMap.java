/*
 * Filled once during class initialization, giving BOOLEAN label 1, CHAR 2 and so on up to DOUBLE
 * 8, so a switch can branch on PrimitiveKind through plain int labels.
 */
package com.motorola.mobiledesktop;

/**
 * Maps {@link PrimitiveKind} ordinals to the case labels of a switch over primitive kinds.
 */
public abstract class PrimitiveKindSwitchMap {
    public static final int[] $SwitchMap$com$motorola$mobiledesktop$PrimitiveKind;

    static {
        // Sized from the enum's current constants; any ordinal not assigned below keeps 0, which
        // matches no case label.
        int[] is = new int[PrimitiveKind.values().length];
        // Each assignment has its own catch, so a constant missing at run time leaves only its own
        // slot at 0.
        try {
            is[PrimitiveKind.BOOLEAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[PrimitiveKind.CHAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[PrimitiveKind.BYTE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[PrimitiveKind.SHORT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[PrimitiveKind.INT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[PrimitiveKind.FLOAT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[PrimitiveKind.LONG.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[PrimitiveKind.DOUBLE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$motorola$mobiledesktop$PrimitiveKind = is;
    }
}
