/*
 * Static lookup tables that turn enum ordinals into 1-based case numbers for switch statements.
 * Each array is sized to its enum's value count, and each store sits in its own try, so a
 * NoSuchFieldError caught there leaves only that slot at zero instead of failing class
 * initialization.
 */
package com.motorola.mobiledesktop;

public abstract class EnumSwitchMaps2 {
    public static final int[] $SwitchMap$com$motorola$mobiledesktop$AndroidInputTypes;
    public static final int[] $SwitchMap$com$motorola$mobiledesktop$ModeType;

    static {
        // Ordinals 0 to 3 map to cases 1 to 4; AndroidInputTypes needs at least four values,
        // because an ArrayIndexOutOfBoundsException here is not caught.
        int[] iArr = new int[AndroidInputTypes.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$motorola$mobiledesktop$AndroidInputTypes = iArr;
        int[] iArr2 = new int[EnumOrdinals.valuesOf(4).length];
        try {
            iArr2[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr2[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr2[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr2[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        // ModeType ordinals map out of order: 0 and 1 go to cases 1 and 2, ordinal 4 to case 3,
        // ordinals 2 and 3 to cases 4 and 5, and ordinal 5 to case 6. The enum needs at least six
        // values.
        int[] iArr3 = new int[ModeType.values().length];
        try {
            iArr3[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr3[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr3[4] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr3[2] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr3[3] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr3[5] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$motorola$mobiledesktop$ModeType = iArr3;
    }
}
