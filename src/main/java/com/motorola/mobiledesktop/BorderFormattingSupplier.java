/*
 * Supplies one border property of a POI conditional-format BorderFormatting on demand, chosen by
 * the index given at construction. Indexes 0 to 3 give the left, right, top and bottom border
 * styles. Indexes 4 to 7 give the matching colors. Index 8 gives the forward diagonal flag, and
 * any other value gives the backward diagonal flag.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.cf.BorderFormatting;

public final class BorderFormattingSupplier implements Supplier {
    public final BorderFormatting formatting;
    /* Selects which border property get() supplies. */
    public final int index;

    public BorderFormattingSupplier(BorderFormatting borderFormatting, int i) {
        this.index = i;
        this.formatting = borderFormatting;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // The value is read from formatting on each call, so later changes to it are seen, and
        // flags come back boxed as Object.
        int index = this.index;
        BorderFormatting formatting = this.formatting;
        switch (index) {
            case 0:
                return formatting.getBorderLeft();
            case 1:
                return formatting.getBorderRight();
            case 2:
                return formatting.getBorderTop();
            case 3:
                return formatting.getBorderBottom();
            case 4:
                return formatting.getLeftBorderColor();
            case 5:
                return formatting.getRightBorderColor();
            case 6:
                return formatting.getTopBorderColor();
            case 7:
                return formatting.getBottomBorderColor();
            case 8:
                return formatting.isForwardDiagonalOn();
            default:
                return formatting.isBackwardDiagonalOn();
        }
    }
}
