/*
 * Function over a POI table-row properties bean (CTTrPrBaseImpl). It takes an Integer index and,
 * depending on kind, either returns the existing element at that position of one repeated property
 * array or inserts a new element there and returns it so the caller can fill it in. The getter
 * kinds are 0, 1, 3, 5, 7, 10, 12, 14, 16, 18, 20 and 22. The insert kinds are 2, 4, 6, 8, 9, 11,
 * 13, 15, 17, 19, 21 and any other value.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

public final class TrPrPropertyAccessor implements Function {
    public final int kind;
    public final CTTrPrBaseImpl properties;

    public TrPrPropertyAccessor(CTTrPrBaseImpl cTTrPrBaseImpl, int i) {
        this.kind = i;
        this.properties = cTTrPrBaseImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.kind;
        // The index is unboxed before the switch, so a null argument throws NullPointerException
        // for every kind.
        int index = ((Integer) obj).intValue();
        CTTrPrBaseImpl cTTrPrBaseImpl = this.properties;
        switch (i) {
            case 0:
                // Getter kinds read an element that already exists, and XMLBeans throws
                // IndexOutOfBoundsException when there is none at that index.
                return cTTrPrBaseImpl.getGridAfterArray(index);
            case 1:
                return cTTrPrBaseImpl.getCantSplitArray(index);
            case 2:
                // Insert kinds add a new element at the index, so the array grows by one and
                // earlier indexes into it may shift.
                return cTTrPrBaseImpl.insertNewCantSplit(index);
            case 3:
                return cTTrPrBaseImpl.getTrHeightArray(index);
            case 4:
                return cTTrPrBaseImpl.insertNewTrHeight(index);
            case 5:
                return cTTrPrBaseImpl.getDivIdArray(index);
            case 6:
                return cTTrPrBaseImpl.insertNewDivId(index);
            case 7:
                return cTTrPrBaseImpl.getCnfStyleArray(index);
            case 8:
                return cTTrPrBaseImpl.insertNewCnfStyle(index);
            case 9:
                // Kind 9 is the insert counterpart of kind 0 (gridAfter), not of kind 8.
                return cTTrPrBaseImpl.insertNewGridAfter(index);
            case 10:
                return cTTrPrBaseImpl.getGridBeforeArray(index);
            case 11:
                return cTTrPrBaseImpl.insertNewGridBefore(index);
            case 12:
                return cTTrPrBaseImpl.getWAfterArray(index);
            case 13:
                return cTTrPrBaseImpl.insertNewWAfter(index);
            case 14:
                return cTTrPrBaseImpl.getHiddenArray(index);
            case 15:
                return cTTrPrBaseImpl.insertNewHidden(index);
            case 16:
                return cTTrPrBaseImpl.getWBeforeArray(index);
            case 17:
                return cTTrPrBaseImpl.insertNewWBefore(index);
            case 18:
                return cTTrPrBaseImpl.getJcArray(index);
            case 19:
                return cTTrPrBaseImpl.insertNewJc(index);
            case 20:
                return cTTrPrBaseImpl.getTblCellSpacingArray(index);
            case 21:
                return cTTrPrBaseImpl.insertNewTblCellSpacing(index);
            case 22:
                return cTTrPrBaseImpl.getTblHeaderArray(index);
            // Any kind above 22 or below 0 ends up here and inserts a tblHeader element.
            default:
                return cTTrPrBaseImpl.insertNewTblHeader(index);
        }
    }
}
