/*
 * Supplies, on demand, the current number of one kind of child element held by a
 * CTBdoContentRunImpl, picked by an integer code fixed at construction. Each get call re-reads the
 * count from the run, so the value follows edits made after the supplier was built, and results
 * come back boxed as Integer.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBdoContentRunImpl;

/**
 * Implements the raw Supplier, so callers receive Object and must cast to Integer themselves.
 */
public final class ArrayCountSupplier implements Supplier {
    /**
     * Selects which size accessor get calls; codes 0 to 28 each map to one array, and any other
     * value, negative or above 28, falls to the comment range end count.
     */
    public final int kind;
    /**
     * Run element whose arrays are counted; it is dereferenced on every get, not at construction.
     */
    public final CTBdoContentRunImpl content;

    public ArrayCountSupplier(CTBdoContentRunImpl content, int kind) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object get() {
        // Dispatch is by exact code, for example kind 4 returns sizeOfHyperlinkArray and kind 15
        // returns sizeOfBdoArray; no case falls through to another.
        switch (kind) {
            case 0:
                return Integer.valueOf(content.sizeOfCustomXmlMoveFromRangeEndArray());
            case 1:
                return Integer.valueOf(content.sizeOfMoveFromArray());
            case 2:
                return Integer.valueOf(content.sizeOfProofErrArray());
            case 3:
                return Integer.valueOf(content.sizeOfFldSimpleArray());
            case 4:
                return Integer.valueOf(content.sizeOfHyperlinkArray());
            case 5:
                return Integer.valueOf(content.sizeOfOMathParaArray());
            case 6:
                return Integer.valueOf(content.sizeOfDirArray());
            case 7:
                return Integer.valueOf(content.sizeOfCustomXmlArray());
            case 8:
                return Integer.valueOf(content.sizeOfInsArray());
            case 9:
                return Integer.valueOf(content.sizeOfBookmarkStartArray());
            case 10:
                return Integer.valueOf(content.sizeOfCustomXmlInsRangeStartArray());
            case 11:
                return Integer.valueOf(content.sizeOfCustomXmlMoveToRangeEndArray());
            case 12:
                return Integer.valueOf(content.sizeOfSubDocArray());
            case 13:
                return Integer.valueOf(content.sizeOfMoveToArray());
            case 14:
                return Integer.valueOf(content.sizeOfCustomXmlDelRangeEndArray());
            case 15:
                return Integer.valueOf(content.sizeOfBdoArray());
            case 16:
                return Integer.valueOf(content.sizeOfMoveFromRangeStartArray());
            case 17:
                return Integer.valueOf(content.sizeOfCustomXmlDelRangeStartArray());
            case 18:
                return Integer.valueOf(content.sizeOfBookmarkEndArray());
            case 19:
                return Integer.valueOf(content.sizeOfCommentRangeStartArray());
            case 20:
                return Integer.valueOf(content.sizeOfMoveToRangeStartArray());
            case 21:
                return Integer.valueOf(content.sizeOfCustomXmlMoveFromRangeStartArray());
            case 22:
                return Integer.valueOf(content.sizeOfPermStartArray());
            case 23:
                return Integer.valueOf(content.sizeOfPermEndArray());
            case 24:
                return Integer.valueOf(content.sizeOfSdtArray());
            case 25:
                return Integer.valueOf(content.sizeOfCustomXmlMoveToRangeStartArray());
            case 26:
                return Integer.valueOf(content.sizeOfDelArray());
            case 27:
                return Integer.valueOf(content.sizeOfMoveToRangeEndArray());
            case 28:
                return Integer.valueOf(content.sizeOfSmartTagArray());
            // Default serves as code 29 and also catches every out-of-range code, so a bad kind
            // yields a count instead of an error.
            default:
                return Integer.valueOf(content.sizeOfCommentRangeEndArray());
        }
    }
}
