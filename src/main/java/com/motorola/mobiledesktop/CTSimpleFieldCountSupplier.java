/*
 * Reports, each time get() is called, the current element count of one child collection of a
 * wrapped CTSimpleFieldImpl, boxed as an Integer. The collection is chosen by countIndex, which is
 * fixed at construction, so one supplier always answers for the same collection. Nothing is
 * cached: the count is read from the XML object on every call, so it reflects elements added or
 * removed since the last call.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSimpleFieldImpl;

public final class CTSimpleFieldCountSupplier implements Supplier {
    /**
     * Selects the collection: values 0 through 28 each map to one size accessor in get(), and
     * every other value, negative or above 28, falls to the default branch.
     */
    public final int countIndex;
    public final CTSimpleFieldImpl field;

    /**
     * Takes the field first and the index second, and stores them into the fields in the opposite
     * order.
     */
    public CTSimpleFieldCountSupplier(CTSimpleFieldImpl cTSimpleFieldImpl, int i) {
        this.countIndex = i;
        this.field = cTSimpleFieldImpl;
    }

    @Override
    public final Object get() {
        int i = this.countIndex;
        CTSimpleFieldImpl cTSimpleFieldImpl = this.field;
        // The index is not range-checked, and the numbers follow no pattern across collections, so
        // changing a case number changes what a supplier built with that number reports.
        switch (i) {
            case 0:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfProofErrArray());
            case 1:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfFldSimpleArray());
            case 2:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfSubDocArray());
            case 3:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfBdoArray());
            case 4:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfDelArray());
            case 5:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfPermEndArray());
            case 6:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfCustomXmlArray());
            case 7:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfCustomXmlInsRangeStartArray());
            case 8:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfCustomXmlInsRangeEndArray());
            case 9:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfMoveToArray());
            case 10:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfMoveToRangeStartArray());
            case 11:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfPermStartArray());
            case 12:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfCommentRangeStartArray());
            case 13:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfDirArray());
            case 14:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfCommentRangeEndArray());
            case 15:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfMoveFromRangeEndArray());
            case 16:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfMoveToRangeEndArray());
            case 17:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfCustomXmlMoveToRangeStartArray());
            case 18:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfHyperlinkArray());
            case 19:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfCustomXmlDelRangeEndArray());
            case 20:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfSdtArray());
            case 21:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfRArray());
            case 22:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfCustomXmlMoveFromRangeEndArray());
            case 23:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfSmartTagArray());
            case 24:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfOMathArray());
            case 25:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfCustomXmlMoveFromRangeStartArray());
            case 26:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfMoveFromRangeStartArray());
            case 27:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfCustomXmlDelRangeStartArray());
            case 28:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfOMathParaArray());
            // Catches every unlisted index, so countIndex 29 or -1 both return the custom XML
            // move-to range end count rather than failing.
            default:
                return Integer.valueOf(cTSimpleFieldImpl.sizeOfCustomXmlMoveToRangeEndArray());
        }
    }
}
