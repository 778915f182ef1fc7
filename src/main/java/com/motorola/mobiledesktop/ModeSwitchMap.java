/*
 * Builds, once at class load, an int array sized to the FlexMode value count. Each entry is set
 * inside its own NoSuchFieldError guard, and any entry left unset stays zero.
 */
package com.motorola.mobiledesktop;

public abstract class ModeSwitchMap {
    // Maps FlexMode ordinals to switch case indices.
    public static final int[] $SwitchMap$com$motorola$mobiledesktop$FlexMode;

    static {
        int[] map = new int[FlexMode.values().length];
        try {
            FlexMode mode = FlexMode.FORCE_FLEXIBILITY;
            map[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            FlexMode mode = FlexMode.FORCE_FLEXIBILITY;
            map[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$motorola$mobiledesktop$FlexMode = map;
    }
}
