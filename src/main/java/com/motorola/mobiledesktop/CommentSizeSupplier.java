/*
 * Supplies, on demand, the count of one kind of child element of a WordprocessingML comment bean,
 * chosen by selector. Each call to get reads the count from the CTCommentImpl at that moment and
 * returns it boxed as an Integer, so one supplier reflects later edits to the comment.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl;

public final class CommentSizeSupplier implements Supplier {
    /**
     * Values 0 to 28 each pick one array count below; any other value, negative ones included,
     * falls to the permission-start count.
     */
    public final int selector;
    public final CTCommentImpl comment;

    public CommentSizeSupplier(CTCommentImpl comment, int selector) {
        this.selector = selector;
        this.comment = comment;
    }

    @Override
    public final Object get() {
        // The mapping from selector to element kind is fixed by this switch, so code creating
        // suppliers must use the same numbering. Reordering the cases changes which count each
        // existing selector returns.
        switch (this.selector) {
            case 0: return this.comment.sizeOfBookmarkStartArray();
            case 1: return this.comment.sizeOfMoveFromArray();
            case 2: return this.comment.sizeOfProofErrArray();
            case 3: return this.comment.sizeOfMoveFromRangeEndArray();
            case 4: return this.comment.sizeOfOMathArray();
            case 5: return this.comment.sizeOfCustomXmlMoveToRangeEndArray();
            case 6: return this.comment.sizeOfInsArray();
            case 7: return this.comment.sizeOfMoveToRangeStartArray();
            case 8: return this.comment.sizeOfCustomXmlDelRangeStartArray();
            case 9: return this.comment.sizeOfOMathParaArray();
            case 10: return this.comment.sizeOfBookmarkEndArray();
            case 11: return this.comment.sizeOfSdtArray();
            case 12: return this.comment.sizeOfCustomXmlInsRangeEndArray();
            case 13: return this.comment.sizeOfCommentRangeStartArray();
            case 14: return this.comment.sizeOfPArray();
            case 15: return this.comment.sizeOfTblArray();
            case 16: return this.comment.sizeOfCustomXmlMoveFromRangeEndArray();
            case 17: return this.comment.sizeOfCustomXmlInsRangeStartArray();
            case 18: return this.comment.sizeOfAltChunkArray();
            case 19: return this.comment.sizeOfDelArray();
            case 20: return this.comment.sizeOfPermEndArray();
            case 21: return this.comment.sizeOfCustomXmlDelRangeEndArray();
            case 22: return this.comment.sizeOfMoveToRangeEndArray();
            case 23: return this.comment.sizeOfCustomXmlMoveFromRangeStartArray();
            case 24: return this.comment.sizeOfCustomXmlArray();
            case 25: return this.comment.sizeOfMoveFromRangeStartArray();
            case 26: return this.comment.sizeOfCustomXmlMoveToRangeStartArray();
            case 27: return this.comment.sizeOfMoveToArray();
            case 28: return this.comment.sizeOfCommentRangeEndArray();
            // The default branch is shared, so for example selector 29 and selector -1 both return
            // sizeOfPermStartArray.
            default: return this.comment.sizeOfPermStartArray();
        }
    }
}
