/*
 * Adapts the indexed child accessors of a WordprocessingML hyperlink element to
 * java.util.Function, so one class can act as the get-by-index or insert-at-index callback for
 * many child lists. The kind number, fixed at construction, picks the accessor. A get…Array(i)
 * call returns the existing child at index i. An insertNew…(i) call creates a child at i and
 * returns it. Kinds 0 to 28 each map to one accessor, and all other values go to
 * insertNewCustomXml.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHyperlinkImpl;

public final /* synthetic */ class HyperlinkChildFunction implements Function {
    public final /* synthetic */ int kind;
    public final /* synthetic */ CTHyperlinkImpl hyperlink;

    public /* synthetic */ HyperlinkChildFunction(CTHyperlinkImpl cTHyperlinkImpl, int i) {
        this.kind = i;
        this.hyperlink = cTHyperlinkImpl;
    }

    public final Object apply(Object obj) {
        // The argument is unboxed, so a non-Integer throws ClassCastException and null throws
        // NullPointerException.
        int intValue = ((Integer) obj).intValue();
        CTHyperlinkImpl cTHyperlinkImpl = this.hyperlink;
        // Example: kind 12 with argument 3 returns the fourth run through getRArray(3). Kind 13
        // with argument 3 inserts a new run at index 3 and returns it.
        switch (this.kind) {
            case 0:
                return cTHyperlinkImpl.getMoveToRangeEndArray(intValue);
            case 1:
                return cTHyperlinkImpl.insertNewMoveToRangeEnd(intValue);
            case 2:
                return cTHyperlinkImpl.insertNewCustomXmlDelRangeStart(intValue);
            case 3:
                return cTHyperlinkImpl.getCustomXmlDelRangeEndArray(intValue);
            case 4:
                return cTHyperlinkImpl.insertNewCustomXmlDelRangeEnd(intValue);
            case 5:
                return cTHyperlinkImpl.getPermStartArray(intValue);
            case 6:
                return cTHyperlinkImpl.insertNewPermStart(intValue);
            case 7:
                return cTHyperlinkImpl.insertNewCustomXmlMoveFromRangeStart(intValue);
            case 8:
                return cTHyperlinkImpl.getMoveFromRangeEndArray(intValue);
            case 9:
                return cTHyperlinkImpl.insertNewMoveFromRangeEnd(intValue);
            case 10:
                return cTHyperlinkImpl.getBookmarkStartArray(intValue);
            case 11:
                return cTHyperlinkImpl.insertNewBookmarkStart(intValue);
            case 12:
                return cTHyperlinkImpl.getRArray(intValue);
            case 13:
                return cTHyperlinkImpl.insertNewR(intValue);
            case 14:
                return cTHyperlinkImpl.getCommentRangeEndArray(intValue);
            case 15:
                return cTHyperlinkImpl.insertNewCommentRangeEnd(intValue);
            case 16:
                return cTHyperlinkImpl.getSdtArray(intValue);
            case 17:
                return cTHyperlinkImpl.insertNewSdt(intValue);
            case 18:
                return cTHyperlinkImpl.getCustomXmlInsRangeStartArray(intValue);
            case 19:
                return cTHyperlinkImpl.insertNewCustomXmlInsRangeStart(intValue);
            case 20:
                return cTHyperlinkImpl.getCustomXmlArray(intValue);
            case 21:
                return cTHyperlinkImpl.getCustomXmlMoveFromRangeEndArray(intValue);
            case 22:
                return cTHyperlinkImpl.insertNewCustomXmlMoveFromRangeEnd(intValue);
            case 23:
                return cTHyperlinkImpl.getBookmarkEndArray(intValue);
            case 24:
                return cTHyperlinkImpl.insertNewBookmarkEnd(intValue);
            case 25:
                return cTHyperlinkImpl.getBdoArray(intValue);
            case 26:
                return cTHyperlinkImpl.insertNewBdo(intValue);
            case 27:
                return cTHyperlinkImpl.getCommentRangeStartArray(intValue);
            case 28:
                return cTHyperlinkImpl.insertNewCommentRangeStart(intValue);
            // Covers kind 29 and every value not matched above, negative kinds included.
            default:
                return cTHyperlinkImpl.insertNewCustomXml(intValue);
        }
    }
}
