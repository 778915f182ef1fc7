/*
 * Supplier that reports the length of one repeated array on a paragraph run-properties element,
 * with the array fixed by the mode given at construction. Modes 0 to 7 pick caps, rtl, bCs,
 * position, spacing, b, color and eastAsianLayout; any other mode, negatives included, gives the i
 * array size.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrOriginalImpl;

public final class CtParaSizeSupplier implements Supplier {

    @Override
    public final Object get() {
        // The int size is boxed to Integer, since the raw Supplier returns Object.
        return switch (mode) {
            case 0 -> target.sizeOfCapsArray();
            case 1 -> target.sizeOfRtlArray();
            case 2 -> target.sizeOfBCsArray();
            case 3 -> target.sizeOfPositionArray();
            case 4 -> target.sizeOfSpacingArray();
            case 5 -> target.sizeOfBArray();
            case 6 -> target.sizeOfColorArray();
            case 7 -> target.sizeOfEastAsianLayoutArray();
            default -> target.sizeOfIArray();
        };
    }

    public final CTParaRPrOriginalImpl target;
    public final int mode;
    public CtParaSizeSupplier(CTParaRPrOriginalImpl target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
