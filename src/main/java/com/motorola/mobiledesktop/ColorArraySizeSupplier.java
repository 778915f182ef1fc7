/*
 * Reports, on demand, how many entries one of the repeated color transform arrays of a
 * CTSystemColorImpl holds. The array is fixed at construction by the which index. The count is
 * read fresh from the color on each get call, so later edits to the color show up in the result.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl;

public final class ColorArraySizeSupplier implements Supplier {
    /**
     * Values 0 to 26 map to the cases below; every other value, negatives included, reads the
     * HueOff array.
     */
    public final int which;
    public final CTSystemColorImpl color;

    public ColorArraySizeSupplier(CTSystemColorImpl color, int which) {
        this.which = which;
        this.color = color;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // One switch covers 28 arrays, 27 numbered cases plus the default. The order follows no
        // visible pattern, so check the mapping here before choosing a which for a caller.
        switch (this.which) {
            case 0:
                // The count is boxed with Integer.valueOf because the raw Supplier's get returns
                // Object; callers cast the result back to Integer.
                return Integer.valueOf(this.color.sizeOfHueArray());
            case 1:
                return Integer.valueOf(this.color.sizeOfSatModArray());
            case 2:
                return Integer.valueOf(this.color.sizeOfBlueArray());
            case 3:
                return Integer.valueOf(this.color.sizeOfSatArray());
            case 4:
                return Integer.valueOf(this.color.sizeOfLumArray());
            case 5:
                return Integer.valueOf(this.color.sizeOfLumOffArray());
            case 6:
                return Integer.valueOf(this.color.sizeOfGrayArray());
            case 7:
                return Integer.valueOf(this.color.sizeOfAlphaArray());
            case 8:
                return Integer.valueOf(this.color.sizeOfBlueModArray());
            case 9:
                return Integer.valueOf(this.color.sizeOfGreenModArray());
            case 10:
                return Integer.valueOf(this.color.sizeOfTintArray());
            case 11:
                return Integer.valueOf(this.color.sizeOfGammaArray());
            case 12:
                return Integer.valueOf(this.color.sizeOfShadeArray());
            case 13:
                return Integer.valueOf(this.color.sizeOfRedOffArray());
            case 14:
                return Integer.valueOf(this.color.sizeOfInvGammaArray());
            case 15:
                return Integer.valueOf(this.color.sizeOfHueModArray());
            case 16:
                return Integer.valueOf(this.color.sizeOfCompArray());
            case 17:
                return Integer.valueOf(this.color.sizeOfBlueOffArray());
            case 18:
                return Integer.valueOf(this.color.sizeOfAlphaModArray());
            case 19:
                return Integer.valueOf(this.color.sizeOfRedModArray());
            case 20:
                return Integer.valueOf(this.color.sizeOfRedArray());
            case 21:
                return Integer.valueOf(this.color.sizeOfInvArray());
            case 22:
                return Integer.valueOf(this.color.sizeOfAlphaOffArray());
            case 23:
                return Integer.valueOf(this.color.sizeOfSatOffArray());
            case 24:
                return Integer.valueOf(this.color.sizeOfLumModArray());
            case 25:
                return Integer.valueOf(this.color.sizeOfGreenArray());
            case 26:
                return Integer.valueOf(this.color.sizeOfGreenOffArray());
            // Also reached by any out-of-range which, so a bad index returns the HueOff count
            // instead of failing.
            default:
                return Integer.valueOf(this.color.sizeOfHueOffArray());
        }
    }
}
