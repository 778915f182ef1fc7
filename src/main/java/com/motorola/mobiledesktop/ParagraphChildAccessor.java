/*
 * Function from an index to a child element of a Word paragraph, chosen by kind. The get kinds
 * return the existing child of one type at that index, and the insertNew kinds create a child of
 * that type at that index and return it. Many element types have a read kind and an insert kind
 * side by side, such as 1 and 2 for bookmark ends, 12 and 13 for Sdt, and 25 and 26 for smart
 * tags.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTPImpl;

public final class ParagraphChildAccessor implements Function {

    public final CTPImpl paragraph;
    public final int kind;

    public ParagraphChildAccessor(CTPImpl paragraph, int kind) {
        this.kind = kind;
        this.paragraph = paragraph;
    }

    /**
     * The index is unboxed from an Integer, so null throws NullPointerException and any other
     * boxed type throws ClassCastException.
     */
    @Override
    public final Object apply(Object index) {
        // Kinds 0 and 27 only read, and comment range starts are read by kind 5 but inserted by
        // kind 14 rather than by the next kind.
        switch (kind) {
            case 0:
                return paragraph.getCustomXmlMoveFromRangeStartArray((int) index);
            case 1:
                return paragraph.getBookmarkEndArray((int) index);
            case 2:
                return paragraph.insertNewBookmarkEnd((int) index);
            case 3:
                return paragraph.getMoveToRangeStartArray((int) index);
            case 4:
                return paragraph.insertNewMoveToRangeStart((int) index);
            case 5:
                return paragraph.getCommentRangeStartArray((int) index);
            case 6:
                return paragraph.getCustomXmlInsRangeStartArray((int) index);
            case 7:
                return paragraph.insertNewCustomXmlInsRangeStart((int) index);
            case 8:
                return paragraph.getCustomXmlDelRangeStartArray((int) index);
            case 9:
                return paragraph.insertNewCustomXmlDelRangeStart((int) index);
            case 10:
                return paragraph.getCustomXmlMoveToRangeEndArray((int) index);
            case 11:
                return paragraph.insertNewCustomXmlMoveToRangeEnd((int) index);
            case 12:
                return paragraph.getSdtArray((int) index);
            case 13:
                return paragraph.insertNewSdt((int) index);
            case 14:
                return paragraph.insertNewCommentRangeStart((int) index);
            case 15:
                return paragraph.getBdoArray((int) index);
            case 16:
                return paragraph.insertNewBdo((int) index);
            case 17:
                return paragraph.getDirArray((int) index);
            case 18:
                return paragraph.insertNewDir((int) index);
            case 19:
                return paragraph.getMoveFromArray((int) index);
            case 20:
                return paragraph.insertNewMoveFrom((int) index);
            case 21:
                return paragraph.getCustomXmlMoveToRangeStartArray((int) index);
            case 22:
                return paragraph.insertNewCustomXmlMoveToRangeStart((int) index);
            case 23:
                return paragraph.getCustomXmlDelRangeEndArray((int) index);
            case 24:
                return paragraph.insertNewCustomXmlDelRangeEnd((int) index);
            case 25:
                return paragraph.getSmartTagArray((int) index);
            case 26:
                return paragraph.insertNewSmartTag((int) index);
            case 27:
                return paragraph.getFldSimpleArray((int) index);
            case 28:
                return paragraph.getMoveToArray((int) index);
            // Kind 29 and any value outside 0 to 28, negatives included, insert a new MoveTo
            // element at the index.
            default:
                return paragraph.insertNewMoveTo((int) index);
        }
    }
}
