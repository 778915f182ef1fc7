/*
 * Supplier that reports, on each get(), how many children of one type a table row property element
 * holds. The type is chosen by kind 0 to 10, and any other kind counts tblHeader entries. The
 * count comes from the matching sizeOf...Array call and is returned as an Integer.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

public final class TrPrSizeSupplier implements Supplier {
    public final int kind;
    public final CTTrPrBaseImpl impl;

    public TrPrSizeSupplier(CTTrPrBaseImpl impl, int kind) {
        this.kind = kind;
        this.impl = impl;
    }

    @Override
    public final Object get() {
        int size;
        // Kinds map by position: 0 cantSplit, 1 trHeight, 2 divId, 3 cnfStyle, 4 gridBefore, 5
        // wAfter, 6 hidden, 7 wBefore, 8 gridAfter, 9 jc, 10 tblCellSpacing. Reordering the cases
        // changes what existing callers receive.
        switch (this.kind) {
            case 0:
                size = this.impl.sizeOfCantSplitArray();
                break;
            case 1:
                size = this.impl.sizeOfTrHeightArray();
                break;
            case 2:
                size = this.impl.sizeOfDivIdArray();
                break;
            case 3:
                size = this.impl.sizeOfCnfStyleArray();
                break;
            case 4:
                size = this.impl.sizeOfGridBeforeArray();
                break;
            case 5:
                size = this.impl.sizeOfWAfterArray();
                break;
            case 6:
                size = this.impl.sizeOfHiddenArray();
                break;
            case 7:
                size = this.impl.sizeOfWBeforeArray();
                break;
            case 8:
                size = this.impl.sizeOfGridAfterArray();
                break;
            case 9:
                size = this.impl.sizeOfJcArray();
                break;
            case 10:
                size = this.impl.sizeOfTblCellSpacingArray();
                break;
            default:
                size = this.impl.sizeOfTblHeaderArray();
                break;
        }
        return Integer.valueOf(size);
    }
}
