/*
 * Supplier that returns, boxed as an Integer, how many children one repeated list of an XMLBeans
 * math run element holds. The list is chosen by kind, which is fixed in the constructor, so each
 * instance always reports the same list.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class CountSupplier implements Supplier {

    /**
     * Values 0 to 28 pick the list in the matching case. Any other value, negatives included,
     * falls to the default, which counts footnoteReference entries. Case 0 counts footnoteRef, a
     * different list, so those two are not interchangeable.
     */
    public final int kind;

    public final CTRImpl impl;

    public CountSupplier(CTRImpl impl, int kind) {
        this.kind = kind;
        this.impl = impl;
    }

    @Override
    public final Object get() {

        // Each call asks impl again and nothing is cached, so the value follows children added or
        // removed between calls. For example, a run holding two t elements and one br gives 2 for
        // kind 24 and 1 for kind 5. Kinds 1, 7, 10, 16, 21 and 25 count the day, month and year
        // lists in their short and long forms. Kind 14 counts T2 entries and kind 24 counts T
        // entries, which are separate lists.
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.impl.sizeOfFootnoteRefArray());
            case 1:
                return Integer.valueOf(this.impl.sizeOfDayShortArray());
            case 2:
                return Integer.valueOf(this.impl.sizeOfEndnoteReferenceArray());
            case 3:
                return Integer.valueOf(this.impl.sizeOfEndnoteRefArray());
            case 4:
                return Integer.valueOf(this.impl.sizeOfContinuationSeparatorArray());
            case 5:
                return Integer.valueOf(this.impl.sizeOfBrArray());
            case 6:
                return Integer.valueOf(this.impl.sizeOfCommentReferenceArray());
            case 7:
                return Integer.valueOf(this.impl.sizeOfMonthLongArray());
            case 8:
                return Integer.valueOf(this.impl.sizeOfSymArray());
            case 9:
                return Integer.valueOf(this.impl.sizeOfTabArray());
            case 10:
                return Integer.valueOf(this.impl.sizeOfDayLongArray());
            case 11:
                return Integer.valueOf(this.impl.sizeOfPtabArray());
            case 12:
                return Integer.valueOf(this.impl.sizeOfContentPartArray());
            case 13:
                return Integer.valueOf(this.impl.sizeOfDrawingArray());
            case 14:
                return Integer.valueOf(this.impl.sizeOfT2Array());
            case 15:
                return Integer.valueOf(this.impl.sizeOfAnnotationRefArray());
            case 16:
                return Integer.valueOf(this.impl.sizeOfYearShortArray());
            case 17:
                return Integer.valueOf(this.impl.sizeOfInstrTextArray());
            case 18:
                return Integer.valueOf(this.impl.sizeOfDelTextArray());
            case 19:
                return Integer.valueOf(this.impl.sizeOfPictArray());
            case 20:
                return Integer.valueOf(this.impl.sizeOfSoftHyphenArray());
            case 21:
                return Integer.valueOf(this.impl.sizeOfYearLongArray());
            case 22:
                return Integer.valueOf(this.impl.sizeOfSeparatorArray());
            case 23:
                return Integer.valueOf(this.impl.sizeOfCrArray());
            case 24:
                return Integer.valueOf(this.impl.sizeOfTArray());
            case 25:
                return Integer.valueOf(this.impl.sizeOfMonthShortArray());
            case 26:
                return Integer.valueOf(this.impl.sizeOfFldCharArray());
            case 27:
                return Integer.valueOf(this.impl.sizeOfRubyArray());
            case 28:
                return Integer.valueOf(this.impl.sizeOfNoBreakHyphenArray());
            // Reached by every kind outside 0 to 28, so a mistyped kind still returns a count
            // rather than failing.
            default:
                return Integer.valueOf(this.impl.sizeOfFootnoteReferenceArray());

        }

    }
}
