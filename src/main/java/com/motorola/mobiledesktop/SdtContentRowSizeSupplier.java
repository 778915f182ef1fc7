/*
 * Reports, on each get call, how many child elements of one kind a structured document tag row
 * currently holds, boxed as an Integer. The type code fixed at construction picks which sizeOf
 * method of the row is called, so each instance always reports the same list. Nothing is cached,
 * so every call reflects the row as it is at that moment.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentRowImpl;

public final class SdtContentRowSizeSupplier implements Supplier {
    /**
     * Codes 0 to 26 each select a different list. Every other value, negative or above 26, reads
     * the bookmark start count.
     */
    public final int type;
    /**
     * Read on every get, so the row must stay usable for as long as this supplier is.
     */
    public final CTSdtContentRowImpl row;

    public SdtContentRowSizeSupplier(CTSdtContentRowImpl cTSdtContentRowImpl, int i) {
        this.type = i;
        this.row = cTSdtContentRowImpl;
    }

    @Override
    public final Object get() {
        // 27 explicit cases plus the default make 28 different counts reachable from one class.
        switch (this.type) {
            case 0:
                // For example, type 0 returns the Ins count and type 9 the Tr count.
                return Integer.valueOf(this.row.sizeOfInsArray());
            case 1:
                return Integer.valueOf(this.row.sizeOfMoveToRangeStartArray());
            case 2:
                return Integer.valueOf(this.row.sizeOfOMathArray());
            case 3:
                return Integer.valueOf(this.row.sizeOfSdtArray());
            case 4:
                return Integer.valueOf(this.row.sizeOfCustomXmlMoveToRangeStartArray());
            case 5:
                return Integer.valueOf(this.row.sizeOfCommentRangeEndArray());
            case 6:
                return Integer.valueOf(this.row.sizeOfProofErrArray());
            case 7:
                return Integer.valueOf(this.row.sizeOfCustomXmlInsRangeStartArray());
            case 8:
                return Integer.valueOf(this.row.sizeOfDelArray());
            case 9:
                return Integer.valueOf(this.row.sizeOfTrArray());
            case 10:
                return Integer.valueOf(this.row.sizeOfMoveToRangeEndArray());
            case 11:
                return Integer.valueOf(this.row.sizeOfCustomXmlArray());
            case 12:
                return Integer.valueOf(this.row.sizeOfCustomXmlInsRangeEndArray());
            case 13:
                return Integer.valueOf(this.row.sizeOfCustomXmlDelRangeEndArray());
            case 14:
                return Integer.valueOf(this.row.sizeOfOMathParaArray());
            case 15:
                return Integer.valueOf(this.row.sizeOfMoveFromRangeEndArray());
            case 16:
                return Integer.valueOf(this.row.sizeOfMoveFromRangeStartArray());
            case 17:
                return Integer.valueOf(this.row.sizeOfCommentRangeStartArray());
            case 18:
                return Integer.valueOf(this.row.sizeOfMoveToArray());
            case 19:
                return Integer.valueOf(this.row.sizeOfCustomXmlMoveToRangeEndArray());
            case 20:
                return Integer.valueOf(this.row.sizeOfCustomXmlMoveFromRangeEndArray());
            case 21:
                return Integer.valueOf(this.row.sizeOfPermStartArray());
            case 22:
                return Integer.valueOf(this.row.sizeOfCustomXmlMoveFromRangeStartArray());
            case 23:
                return Integer.valueOf(this.row.sizeOfBookmarkEndArray());
            case 24:
                return Integer.valueOf(this.row.sizeOfMoveFromArray());
            case 25:
                return Integer.valueOf(this.row.sizeOfCustomXmlDelRangeStartArray());
            case 26:
                return Integer.valueOf(this.row.sizeOfPermEndArray());
            // Reached by 27 and by any unlisted code, so a wrong code returns a bookmark start
            // count instead of throwing.
            default:
                return Integer.valueOf(this.row.sizeOfBookmarkStartArray());
        }
    }
}
