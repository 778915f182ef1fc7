/*
 * Supplies the size of one repeated element array of a CTRPrImpl as a boxed Integer, and the kind
 * fixed at construction chooses the array.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl;

public final class RunPropertyCountSupplier implements Supplier {
    public final CTRPrImpl impl;
    public final int kind;

    public RunPropertyCountSupplier(CTRPrImpl impl, int kind) {
        this.kind = kind;
        this.impl = impl;
    }

    @Override
    public final Object get() {
        // Kinds 0 to 7 each map to a named array, and any other value, negatives included, falls
        // through to the RFonts count. Each call reads the current size, so the results follow
        // later changes to impl.
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.impl.sizeOfIArray());
            case 1:
                return Integer.valueOf(this.impl.sizeOfVanishArray());
            case 2:
                return Integer.valueOf(this.impl.sizeOfLangArray());
            case 3:
                return Integer.valueOf(this.impl.sizeOfSpacingArray());
            case 4:
                return Integer.valueOf(this.impl.sizeOfSpecVanishArray());
            case 5:
                return Integer.valueOf(this.impl.sizeOfBdrArray());
            case 6:
                return Integer.valueOf(this.impl.sizeOfDstrikeArray());
            case 7:
                return Integer.valueOf(this.impl.sizeOfPositionArray());
            default:
                return Integer.valueOf(this.impl.sizeOfRFontsArray());
        }
    }
}
