/*
 * Supplies, as a boxed Integer, the element count of one repeated child list of a CTPImpl, chosen
 * by the selector fixed at construction. Each get call queries the impl afresh, so the result
 * reflects the impl's contents at call time, not at construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTPImpl;

public final class CountSupplier3 implements Supplier {
    /**
     * Picks which list get counts: 0 through 28 each map to one named array, and any other value
     * falls to the default, which counts the OMath array.
     */
    public final int selector;
    public final CTPImpl impl;

    /**
     * The arguments are stored in the opposite order from the parameter list, and the selector is
     * not range-checked here.
     */
    public CountSupplier3(CTPImpl cTPImpl, int i) {
        this.selector = i;
        this.impl = cTPImpl;
    }

    @Override
    public final Object get() {
        // For example, selector 5 returns sizeOfSdtArray() and selector 17 returns
        // sizeOfHyperlinkArray(). Selectors 29, 30 or -1 all reach the default branch.
        switch (this.selector) {
            case 0:
                return Integer.valueOf(this.impl.sizeOfBookmarkEndArray());
            case 1:
                return Integer.valueOf(this.impl.sizeOfMoveToRangeStartArray());
            case 2:
                return Integer.valueOf(this.impl.sizeOfCustomXmlInsRangeStartArray());
            case 3:
                return Integer.valueOf(this.impl.sizeOfCustomXmlDelRangeStartArray());
            case 4:
                return Integer.valueOf(this.impl.sizeOfCustomXmlMoveToRangeEndArray());
            case 5:
                return Integer.valueOf(this.impl.sizeOfSdtArray());
            case 6:
                return Integer.valueOf(this.impl.sizeOfBdoArray());
            case 7:
                return Integer.valueOf(this.impl.sizeOfDirArray());
            case 8:
                return Integer.valueOf(this.impl.sizeOfMoveFromArray());
            case 9:
                return Integer.valueOf(this.impl.sizeOfCustomXmlMoveToRangeStartArray());
            case 10:
                return Integer.valueOf(this.impl.sizeOfCommentRangeStartArray());
            case 11:
                return Integer.valueOf(this.impl.sizeOfCustomXmlDelRangeEndArray());
            case 12:
                return Integer.valueOf(this.impl.sizeOfSmartTagArray());
            case 13:
                return Integer.valueOf(this.impl.sizeOfMoveToArray());
            case 14:
                return Integer.valueOf(this.impl.sizeOfMoveFromRangeEndArray());
            case 15:
                return Integer.valueOf(this.impl.sizeOfFldSimpleArray());
            case 16:
                return Integer.valueOf(this.impl.sizeOfInsArray());
            case 17:
                return Integer.valueOf(this.impl.sizeOfHyperlinkArray());
            case 18:
                return Integer.valueOf(this.impl.sizeOfSubDocArray());
            case 19:
                return Integer.valueOf(this.impl.sizeOfMoveFromRangeStartArray());
            case 20:
                return Integer.valueOf(this.impl.sizeOfCustomXmlArray());
            case 21:
                return Integer.valueOf(this.impl.sizeOfCustomXmlInsRangeEndArray());
            case 22:
                return Integer.valueOf(this.impl.sizeOfCustomXmlMoveFromRangeStartArray());
            case 23:
                return Integer.valueOf(this.impl.sizeOfOMathParaArray());
            case 24:
                return Integer.valueOf(this.impl.sizeOfPermEndArray());
            case 25:
                return Integer.valueOf(this.impl.sizeOfCommentRangeEndArray());
            case 26:
                return Integer.valueOf(this.impl.sizeOfBookmarkStartArray());
            case 27:
                return Integer.valueOf(this.impl.sizeOfMoveToRangeEndArray());
            case 28:
                return Integer.valueOf(this.impl.sizeOfPermStartArray());
            // Both 29 and every out-of-range selector land here, so an unexpected selector
            // silently yields the OMath count rather than an error.
            default:
                return Integer.valueOf(this.impl.sizeOfOMathArray());
        }
    }
}
