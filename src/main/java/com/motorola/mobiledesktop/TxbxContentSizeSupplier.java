/*
 * Supplier that returns, boxed as Integer, the count of one kind of child element in a
 * WordprocessingML text-box content object, chosen by selector. Selectors 0 through 28 each name
 * one array, such as tables, paragraphs, insertions, deletions, move markers, custom XML ranges,
 * bookmarks, comment ranges, permission markers, math and alternate chunks. Any other value gives
 * the custom XML delete-range-end count. The selector is fixed at construction, but each get call
 * queries the content again, so the result reflects its size at call time.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTxbxContentImpl;

public final class TxbxContentSizeSupplier implements Supplier {
    public final int selector;
    public final CTTxbxContentImpl txbxContent;

    public TxbxContentSizeSupplier(CTTxbxContentImpl cTTxbxContentImpl, int i) {
        this.selector = i;
        this.txbxContent = cTTxbxContentImpl;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.selector) {
            // The numbering does not follow element kind: 0 is tables, 15 paragraphs and 18 math,
            // so callers must pass exactly the number for the count they want.
            case 0:
                return Integer.valueOf(this.txbxContent.sizeOfTblArray());
            case 1:
                return Integer.valueOf(this.txbxContent.sizeOfCustomXmlInsRangeEndArray());
            case 2:
                return Integer.valueOf(this.txbxContent.sizeOfPermStartArray());
            case 3:
                return Integer.valueOf(this.txbxContent.sizeOfOMathParaArray());
            case 4:
                return Integer.valueOf(this.txbxContent.sizeOfMoveToArray());
            case 5:
                return Integer.valueOf(this.txbxContent.sizeOfSdtArray());
            case 6:
                return Integer.valueOf(this.txbxContent.sizeOfMoveToRangeStartArray());
            case 7:
                return Integer.valueOf(this.txbxContent.sizeOfInsArray());
            // Move-from is 8 while its range start and end are 20 and 16, so related elements do
            // not have adjacent selectors.
            case 8:
                return Integer.valueOf(this.txbxContent.sizeOfMoveFromArray());
            case 9:
                return Integer.valueOf(this.txbxContent.sizeOfCustomXmlDelRangeStartArray());
            case 10:
                return Integer.valueOf(this.txbxContent.sizeOfCustomXmlMoveFromRangeEndArray());
            case 11:
                return Integer.valueOf(this.txbxContent.sizeOfBookmarkEndArray());
            case 12:
                return Integer.valueOf(this.txbxContent.sizeOfDelArray());
            case 13:
                return Integer.valueOf(this.txbxContent.sizeOfProofErrArray());
            case 14:
                return Integer.valueOf(this.txbxContent.sizeOfBookmarkStartArray());
            case 15:
                return Integer.valueOf(this.txbxContent.sizeOfPArray());
            case 16:
                return Integer.valueOf(this.txbxContent.sizeOfMoveFromRangeEndArray());
            case 17:
                return Integer.valueOf(this.txbxContent.sizeOfCustomXmlMoveToRangeStartArray());
            case 18:
                return Integer.valueOf(this.txbxContent.sizeOfOMathArray());
            case 19:
                return Integer.valueOf(this.txbxContent.sizeOfCustomXmlMoveToRangeEndArray());
            case 20:
                return Integer.valueOf(this.txbxContent.sizeOfMoveFromRangeStartArray());
            case 21:
                return Integer.valueOf(this.txbxContent.sizeOfCommentRangeEndArray());
            case 22:
                return Integer.valueOf(this.txbxContent.sizeOfCustomXmlInsRangeStartArray());
            case 23:
                return Integer.valueOf(this.txbxContent.sizeOfMoveToRangeEndArray());
            case 24:
                return Integer.valueOf(this.txbxContent.sizeOfAltChunkArray());
            case 25:
                return Integer.valueOf(this.txbxContent.sizeOfCustomXmlArray());
            case 26:
                return Integer.valueOf(this.txbxContent.sizeOfCustomXmlMoveFromRangeStartArray());
            case 27:
                return Integer.valueOf(this.txbxContent.sizeOfCommentRangeStartArray());
            case 28:
                return Integer.valueOf(this.txbxContent.sizeOfPermEndArray());
            // Selectors outside 0 to 28, negatives included, land here instead of failing, so a
            // wrong selector returns the count of custom XML delete-range ends instead of raising
            // an error.
            default:
                return Integer.valueOf(this.txbxContent.sizeOfCustomXmlDelRangeEndArray());
        }
    }
}
