/*
 * Supplies, on each get() call, the current size of one repeated child-element array of a
 * CTHdrFtrImpl, the XMLBeans bean for a WordprocessingML header or footer, picked by an integer
 * kind fixed at construction. Nothing is cached: the count is read afresh on every call, so it
 * follows edits made to the bean between calls.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHdrFtrImpl;

public final class HdrFtrSizeSupplier implements Supplier {
    /**
     * Selects the sizeOf...Array method: 0 to 28 map to specific arrays, and any other value maps
     * to sizeOfTblArray.
     */
    public final int kind;
    public final CTHdrFtrImpl impl;

    /**
     * The int count is autoboxed to Integer because the raw Supplier returns Object, so callers
     * must cast the result back.
     */
    @Override
    public final Object get() {
        int n = this.kind;
        CTHdrFtrImpl cTHdrFtrImpl = this.impl;
        // Example: kind 11 returns sizeOfPArray(), kind 5 returns sizeOfOMathArray(), and kind -1
        // or 29 matches no case, reaches default and returns sizeOfTblArray().
        switch (n) {
            default: {
                return cTHdrFtrImpl.sizeOfTblArray();
            }
            case 0: {
                return cTHdrFtrImpl.sizeOfCustomXmlMoveToRangeEndArray();
            }
            case 1: {
                return cTHdrFtrImpl.sizeOfBookmarkEndArray();
            }
            case 2: {
                return cTHdrFtrImpl.sizeOfCommentRangeEndArray();
            }
            case 3: {
                return cTHdrFtrImpl.sizeOfDelArray();
            }
            case 4: {
                return cTHdrFtrImpl.sizeOfMoveToRangeStartArray();
            }
            case 5: {
                return cTHdrFtrImpl.sizeOfOMathArray();
            }
            case 6: {
                return cTHdrFtrImpl.sizeOfCustomXmlDelRangeEndArray();
            }
            case 7: {
                return cTHdrFtrImpl.sizeOfMoveFromRangeStartArray();
            }
            case 8: {
                return cTHdrFtrImpl.sizeOfBookmarkStartArray();
            }
            case 9: {
                return cTHdrFtrImpl.sizeOfMoveFromArray();
            }
            case 10: {
                return cTHdrFtrImpl.sizeOfCustomXmlMoveToRangeStartArray();
            }
            case 11: {
                return cTHdrFtrImpl.sizeOfPArray();
            }
            case 12: {
                return cTHdrFtrImpl.sizeOfMoveToRangeEndArray();
            }
            case 13: {
                return cTHdrFtrImpl.sizeOfMoveToArray();
            }
            case 14: {
                return cTHdrFtrImpl.sizeOfAltChunkArray();
            }
            case 15: {
                return cTHdrFtrImpl.sizeOfPermEndArray();
            }
            case 16: {
                return cTHdrFtrImpl.sizeOfCustomXmlDelRangeStartArray();
            }
            case 17: {
                return cTHdrFtrImpl.sizeOfPermStartArray();
            }
            case 18: {
                return cTHdrFtrImpl.sizeOfProofErrArray();
            }
            case 19: {
                return cTHdrFtrImpl.sizeOfCustomXmlMoveFromRangeEndArray();
            }
            case 20: {
                return cTHdrFtrImpl.sizeOfCustomXmlInsRangeStartArray();
            }
            case 21: {
                return cTHdrFtrImpl.sizeOfMoveFromRangeEndArray();
            }
            case 22: {
                return cTHdrFtrImpl.sizeOfCommentRangeStartArray();
            }
            case 23: {
                return cTHdrFtrImpl.sizeOfInsArray();
            }
            case 24: {
                return cTHdrFtrImpl.sizeOfCustomXmlMoveFromRangeStartArray();
            }
            case 25: {
                return cTHdrFtrImpl.sizeOfCustomXmlInsRangeEndArray();
            }
            case 26: {
                return cTHdrFtrImpl.sizeOfSdtArray();
            }
            case 27: {
                return cTHdrFtrImpl.sizeOfCustomXmlArray();
            }
            // Case 28 has no body and falls out of the switch to the sizeOfOMathParaArray call
            // after it.
            case 28: 
        }
        return cTHdrFtrImpl.sizeOfOMathParaArray();
    }

    /**
     * impl isn't checked for null here, so a null only fails on the first get(), with a
     * NullPointerException.
     */
    public HdrFtrSizeSupplier(CTHdrFtrImpl cTHdrFtrImpl, int n) {
        this.kind = n;
        this.impl = cTHdrFtrImpl;
    }
}
