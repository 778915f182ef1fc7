/*
 * Supplies, on each get(), the current count of one kind of color-transform child element of a
 * DrawingML scheme color, and the index chosen at construction decides which kind. The int count
 * is boxed into an Integer as the Supplier result. The count is read from the color on every call
 * and is not cached, so later edits to the color show up in the next get().
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl;

public final class ColorSizeSupplier implements Supplier {
    public final int index;
    public final CTSchemeColorImpl color;

    public ColorSizeSupplier(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl cTSchemeColor, int index) {
        this.index = index;
        this.color = cTSchemeColor;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl color1 = this.color;
        // Indexes 0 through 26 each map to one element array in this fixed order. Any other index,
        // negatives and values above 26 included, falls through to the gray count, so both 27 and
        // -1 return sizeOfGrayArray().
        switch (index) {
            case 0:
                return color1.sizeOfHueOffArray();
            case 1:
                return color1.sizeOfAlphaModArray();
            case 2:
                return color1.sizeOfSatArray();
            case 3:
                return color1.sizeOfAlphaOffArray();
            case 4:
                return color1.sizeOfGammaArray();
            case 5:
                return color1.sizeOfRedModArray();
            case 6:
                return color1.sizeOfBlueModArray();
            case 7:
                return color1.sizeOfShadeArray();
            case 8:
                return color1.sizeOfRedOffArray();
            case 9:
                return color1.sizeOfInvGammaArray();
            case 10:
                return color1.sizeOfBlueArray();
            case 11:
                return color1.sizeOfAlphaArray();
            case 12:
                return color1.sizeOfBlueOffArray();
            case 13:
                return color1.sizeOfSatModArray();
            case 14:
                return color1.sizeOfLumModArray();
            case 15:
                return color1.sizeOfRedArray();
            case 16:
                return color1.sizeOfLumArray();
            case 17:
                return color1.sizeOfInvArray();
            case 18:
                return color1.sizeOfSatOffArray();
            case 19:
                return color1.sizeOfHueModArray();
            case 20:
                return color1.sizeOfGreenOffArray();
            case 21:
                return color1.sizeOfLumOffArray();
            case 22:
                return color1.sizeOfTintArray();
            case 23:
                return color1.sizeOfHueArray();
            case 24:
                return color1.sizeOfCompArray();
            case 25:
                return color1.sizeOfGreenArray();
            case 26:
                return color1.sizeOfGreenModArray();
            default:
                return color1.sizeOfGrayArray();
        }
    }
}
