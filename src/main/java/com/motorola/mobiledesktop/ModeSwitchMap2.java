/*
 * Builds a table indexed by DisplayMode ordinal that maps ordinals 0, 1 and 2 to the values 1, 2
 * and 3. The array is sized to the enum's constant count, so any further ordinals keep 0. A
 * NoSuchFieldError in one entry leaves only that slot at 0.
 */
package com.motorola.mobiledesktop;

public abstract class ModeSwitchMap2 {
    public static final int[] $SwitchMap$com$motorola$mobiledesktop$DisplayMode;

    // Maps enum ordinals to switch case labels; each entry still touches the enum constant
    static {
        int[] iArr = new int[DisplayMode.values().length];
        try {
            DisplayMode mode = DisplayMode.MIRROR;
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            DisplayMode mode = DisplayMode.MIRROR;
            iArr[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            DisplayMode mode = DisplayMode.MIRROR;
            iArr[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$com$motorola$mobiledesktop$DisplayMode = iArr;
    }
}
