/*
 * Removes one child element by index from a WordprocessingML header or footer element. The kind
 * fixed at construction picks which of 30 child lists the index refers to, such as paragraphs,
 * tables, bookmarks, comment ranges, tracked insertions and deletions, and custom XML ranges.
 * accept unboxes the Integer and calls the matching remove method on the CTHdrFtrImpl, so one
 * instance can be handed to forEach over a sequence of indices.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHdrFtrImpl;

public final class HdrFtrRangeRemover implements Consumer {
    /**
     * Values 0 to 28 each select one list; any other value selects the oMathPara list.
     */
    public final int kind;
    public final CTHdrFtrImpl hdrFtr;

    public HdrFtrRangeRemover(CTHdrFtrImpl cTHdrFtrImpl, int i) {
        this.kind = i;
        this.hdrFtr = cTHdrFtrImpl;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        // A null argument fails here with NullPointerException, and a non-Integer argument with
        // ClassCastException.
        int intValue = ((Integer) obj).intValue();
        // The index counts only elements of the selected kind, not all children of the header or
        // footer.
        CTHdrFtrImpl cTHdrFtrImpl = this.hdrFtr;
        switch (i) {
            case 0:
                cTHdrFtrImpl.removeCustomXmlMoveToRangeEnd(intValue);
                return;
            case 1:
                cTHdrFtrImpl.removeBookmarkEnd(intValue);
                return;
            case 2:
                cTHdrFtrImpl.removeCommentRangeEnd(intValue);
                return;
            case 3:
                cTHdrFtrImpl.removeDel(intValue);
                return;
            case 4:
                cTHdrFtrImpl.removeMoveToRangeStart(intValue);
                return;
            case 5:
                cTHdrFtrImpl.removeOMath(intValue);
                return;
            case 6:
                cTHdrFtrImpl.removeCustomXmlDelRangeEnd(intValue);
                return;
            case 7:
                cTHdrFtrImpl.removeMoveFromRangeStart(intValue);
                return;
            case 8:
                cTHdrFtrImpl.removeCustomXmlMoveToRangeStart(intValue);
                return;
            case 9:
                cTHdrFtrImpl.removeBookmarkStart(intValue);
                return;
            case 10:
                cTHdrFtrImpl.removeMoveFrom(intValue);
                return;
            case 11:
                cTHdrFtrImpl.removeP(intValue);
                return;
            case 12:
                cTHdrFtrImpl.removeMoveToRangeEnd(intValue);
                return;
            case 13:
                cTHdrFtrImpl.removeMoveTo(intValue);
                return;
            case 14:
                cTHdrFtrImpl.removeAltChunk(intValue);
                return;
            case 15:
                cTHdrFtrImpl.removePermEnd(intValue);
                return;
            case 16:
                cTHdrFtrImpl.removeProofErr(intValue);
                return;
            case 17:
                cTHdrFtrImpl.removeCustomXmlDelRangeStart(intValue);
                return;
            case 18:
                cTHdrFtrImpl.removePermStart(intValue);
                return;
            case 19:
                cTHdrFtrImpl.removeCustomXmlMoveFromRangeEnd(intValue);
                return;
            case 20:
                cTHdrFtrImpl.removeCustomXmlInsRangeStart(intValue);
                return;
            case 21:
                cTHdrFtrImpl.removeMoveFromRangeEnd(intValue);
                return;
            case 22:
                cTHdrFtrImpl.removeCommentRangeStart(intValue);
                return;
            case 23:
                cTHdrFtrImpl.removeIns(intValue);
                return;
            case 24:
                cTHdrFtrImpl.removeCustomXmlMoveFromRangeStart(intValue);
                return;
            case 25:
                cTHdrFtrImpl.removeCustomXmlInsRangeEnd(intValue);
                return;
            case 26:
                cTHdrFtrImpl.removeSdt(intValue);
                return;
            case 27:
                cTHdrFtrImpl.removeTbl(intValue);
                return;
            case 28:
                cTHdrFtrImpl.removeCustomXml(intValue);
                return;
            // Reached by every kind outside 0 to 28, so an out-of-range kind still removes an
            // oMathPara element.
            default:
                cTHdrFtrImpl.removeOMathPara(intValue);
                return;
        }
    }
}
