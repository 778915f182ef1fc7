/*
 * Consumer that removes one child element from a WordprocessingML table row, using the positions
 * fed to accept. The index chosen at construction fixes which child kind is removed, such as cells
 * (7), structured document tags (1), bookmark ends (15) or inserted runs (23). It suits forEach
 * over a stream of positions.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRowImpl;

public final class RowChildRemover implements Consumer {
    // Selects which kind of row child is removed; the consumed value is its position.
    public final int index;
    public final CTRowImpl row;

    /**
     * The index is stored as given; values outside 0..26 all fall to the default case.
     */
    public RowChildRemover(CTRowImpl cTRowImpl, int i) {
        this.index = i;
        this.row = cTRowImpl;
    }

    @Override
    public final void accept(Object value) {
        int i = this.index;
        int position = (Integer) value;
        CTRowImpl cTRowImpl = this.row;
        switch (i) {
            case 0:
                cTRowImpl.removeCustomXmlMoveToRangeEnd(position);
                return;
            case 1:
                cTRowImpl.removeSdt(position);
                return;
            case 2:
                cTRowImpl.removeCustomXmlMoveFromRangeStart(position);
                return;
            case 3:
                cTRowImpl.removeCustomXmlInsRangeStart(position);
                return;
            case 4:
                cTRowImpl.removeCustomXmlDelRangeStart(position);
                return;
            case 5:
                cTRowImpl.removeOMath(position);
                return;
            case 6:
                cTRowImpl.removeCustomXmlMoveFromRangeEnd(position);
                return;
            case 7:
                cTRowImpl.removeTc(position);
                return;
            case 8:
                cTRowImpl.removeOMathPara(position);
                return;
            case 9:
                cTRowImpl.removeMoveTo(position);
                return;
            case 10:
                cTRowImpl.removeMoveFromRangeStart(position);
                return;
            case 11:
                cTRowImpl.removeProofErr(position);
                return;
            case 12:
                cTRowImpl.removeMoveToRangeEnd(position);
                return;
            case 13:
                cTRowImpl.removeCustomXml(position);
                return;
            case 14:
                cTRowImpl.removeCustomXmlDelRangeEnd(position);
                return;
            case 15:
                cTRowImpl.removeBookmarkEnd(position);
                return;
            case 16:
                cTRowImpl.removeCommentRangeStart(position);
                return;
            case 17:
                cTRowImpl.removePermStart(position);
                return;
            case 18:
                cTRowImpl.removeCustomXmlInsRangeEnd(position);
                return;
            case 19:
                cTRowImpl.removePermEnd(position);
                return;
            case 20:
                cTRowImpl.removeCommentRangeEnd(position);
                return;
            case 21:
                cTRowImpl.removeMoveFromRangeEnd(position);
                return;
            case 22:
                cTRowImpl.removeBookmarkStart(position);
                return;
            case 23:
                cTRowImpl.removeIns(position);
                return;
            case 24:
                cTRowImpl.removeDel(position);
                return;
            case 25:
                cTRowImpl.removeMoveToRangeStart(position);
                return;
            case 26:
                cTRowImpl.removeCustomXmlMoveToRangeStart(position);
                return;
            default:
                // Reached for 27 and for any other unlisted index, including negative ones.
                cTRowImpl.removeMoveFrom(position);
                return;
        }
    }
}
