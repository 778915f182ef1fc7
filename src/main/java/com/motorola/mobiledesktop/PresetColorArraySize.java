/*
 * Supplies, boxed, the element count of one of the CTPresetColorImpl child arrays, chosen by
 * selector. Each get() queries the color again, so the result reflects its state at call time, not
 * at construction. Cases 0 to 26 each name one array and the default names the blue-offset array,
 * giving 28 possible arrays.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

public final class PresetColorArraySize implements Supplier {
    /**
     * Any value outside 0 to 26, negative included, falls to the default and counts the
     * blue-offset array.
     */
    public final int selector;
    public final CTPresetColorImpl color;
    public PresetColorArraySize(CTPresetColorImpl impl, int i) {
        selector = i;
        color = impl;
    }

    @Override
    public final Object get() {
        // Example: selector 9 returns sizeOfLumArray(), while 27 or -1 returns
        // sizeOfBlueOffArray().
        switch (selector) {
            case 0:
                return color.sizeOfGreenModArray();
            case 1:
                return color.sizeOfHueModArray();
            case 2:
                return color.sizeOfRedModArray();
            case 3:
                return color.sizeOfInvArray();
            case 4:
                return color.sizeOfBlueModArray();
            case 5:
                return color.sizeOfAlphaOffArray();
            case 6:
                return color.sizeOfGammaArray();
            case 7:
                return color.sizeOfShadeArray();
            case 8:
                return color.sizeOfGreenArray();
            case 9:
                return color.sizeOfLumArray();
            case 10:
                return color.sizeOfHueOffArray();
            case 11:
                return color.sizeOfTintArray();
            case 12:
                return color.sizeOfRedOffArray();
            case 13:
                return color.sizeOfBlueArray();
            case 14:
                return color.sizeOfSatArray();
            case 15:
                return color.sizeOfSatOffArray();
            case 16:
                return color.sizeOfAlphaArray();
            case 17:
                return color.sizeOfCompArray();
            case 18:
                return color.sizeOfGrayArray();
            case 19:
                return color.sizeOfGreenOffArray();
            case 20:
                return color.sizeOfLumOffArray();
            case 21:
                return color.sizeOfHueArray();
            case 22:
                return color.sizeOfLumModArray();
            case 23:
                return color.sizeOfAlphaModArray();
            case 24:
                return color.sizeOfRedArray();
            case 25:
                return color.sizeOfInvGammaArray();
            case 26:
                return color.sizeOfSatModArray();
            default:
                return color.sizeOfBlueOffArray();
        }
    }
}
