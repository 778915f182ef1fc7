/*
 * Wraps a CTRImpl with a selector fixed at construction, and get() returns the size of one of its
 * child-element arrays as a boxed Integer. The count is read from the CTRImpl on every call, so it
 * reflects elements added or removed after the supplier was built. One instance per selector lets
 * a caller treat each array count as a separate Supplier.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl;

public final class CtrSizeSupplier implements Supplier {
    public final int selector;
    public final CTRImpl ctr;

    public CtrSizeSupplier(CTRImpl ctr, int selector) {
        this.selector = selector;
        this.ctr = ctr;
    }

    @Override
    public final Object get() {
        int selector = this.selector;
        CTRImpl ctr = this.ctr;
        // Selectors 0 to 28 each map to one array, and any other value, negatives included, falls
        // to sizeOfObjectArray. Example: selector 18 returns sizeOfTArray, and selector 40 returns
        // sizeOfObjectArray.
        switch (selector) {
            case 0:
                return ctr.sizeOfFootnoteReferenceArray();
            case 1:
                return ctr.sizeOfMonthLongArray();
            case 2:
                return ctr.sizeOfInstrTextArray();
            case 3:
                return ctr.sizeOfFldCharArray();
            case 4:
                return ctr.sizeOfContentPartArray();
            case 5:
                return ctr.sizeOfRubyArray();
            case 6:
                return ctr.sizeOfSeparatorArray();
            case 7:
                return ctr.sizeOfDayShortArray();
            case 8:
                return ctr.sizeOfSoftHyphenArray();
            case 9:
                return ctr.sizeOfDayLongArray();
            case 10:
                return ctr.sizeOfCrArray();
            case 11:
                return ctr.sizeOfDrawingArray();
            case 12:
                return ctr.sizeOfContinuationSeparatorArray();
            case 13:
                return ctr.sizeOfYearShortArray();
            case 14:
                return ctr.sizeOfSymArray();
            case 15:
                return ctr.sizeOfAnnotationRefArray();
            case 16:
                return ctr.sizeOfPgNumArray();
            case 17:
                return ctr.sizeOfEndnoteRefArray();
            case 18:
                return ctr.sizeOfTArray();
            case 19:
                return ctr.sizeOfTabArray();
            case 20:
                return ctr.sizeOfFootnoteRefArray();
            case 21:
                return ctr.sizeOfDelInstrTextArray();
            case 22:
                return ctr.sizeOfNoBreakHyphenArray();
            case 23:
                return ctr.sizeOfPictArray();
            case 24:
                return ctr.sizeOfYearLongArray();
            case 25:
                return ctr.sizeOfPtabArray();
            case 26:
                return ctr.sizeOfEndnoteReferenceArray();
            case 27:
                return ctr.sizeOfMonthShortArray();
            case 28:
                return ctr.sizeOfBrArray();
            default:
                return ctr.sizeOfObjectArray();
        }
    }
}
