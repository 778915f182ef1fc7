/*
 * Consumer that removes one child element, by index, from a CTCommentImpl. The opcode fixed at
 * construction picks which child list: 0 to 28 each map to one remove method, and any other value
 * maps to removeCommentRangeEnd.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl;

public final class RemoveIndexConsumer2 implements Consumer {
    /**
     * Chooses the child list for every call this instance receives.
     */
    public final int opcode;
    public final CTCommentImpl target;

    /**
     * The input must be an Integer; it is unboxed, so null fails.
     */
    @Override
    public final void accept(Object o) {
        int index = (Integer) o;
        // Example: opcode 14 with input 2 calls removeP(2), which touches only the paragraph list
        // and leaves the other child lists as they are.
        switch (this.opcode) {
            case 0:
                this.target.removeBookmarkStart(index);
                break;
            case 1:
                this.target.removeMoveFrom(index);
                break;
            case 2:
                this.target.removeProofErr(index);
                break;
            case 3:
                this.target.removeMoveFromRangeEnd(index);
                break;
            case 4:
                this.target.removeOMath(index);
                break;
            case 5:
                this.target.removeCustomXmlMoveToRangeEnd(index);
                break;
            case 6:
                this.target.removeIns(index);
                break;
            case 7:
                this.target.removeMoveToRangeStart(index);
                break;
            case 8:
                this.target.removeBookmarkEnd(index);
                break;
            case 9:
                this.target.removeCustomXmlDelRangeStart(index);
                break;
            case 10:
                this.target.removeOMathPara(index);
                break;
            case 11:
                this.target.removeSdt(index);
                break;
            case 12:
                this.target.removeCustomXmlInsRangeEnd(index);
                break;
            case 13:
                this.target.removeCommentRangeStart(index);
                break;
            case 14:
                this.target.removeP(index);
                break;
            case 15:
                this.target.removeTbl(index);
                break;
            case 16:
                this.target.removeAltChunk(index);
                break;
            case 17:
                this.target.removeCustomXmlMoveFromRangeEnd(index);
                break;
            case 18:
                this.target.removeCustomXmlInsRangeStart(index);
                break;
            case 19:
                this.target.removeDel(index);
                break;
            case 20:
                this.target.removePermEnd(index);
                break;
            case 21:
                this.target.removeCustomXmlDelRangeEnd(index);
                break;
            case 22:
                this.target.removeMoveToRangeEnd(index);
                break;
            case 23:
                this.target.removeCustomXmlMoveFromRangeStart(index);
                break;
            case 24:
                this.target.removeCustomXml(index);
                break;
            case 25:
                this.target.removeMoveFromRangeStart(index);
                break;
            case 26:
                this.target.removeCustomXmlMoveToRangeStart(index);
                break;
            case 27:
                this.target.removePermStart(index);
                break;
            case 28:
                this.target.removeMoveTo(index);
                break;
            // Reached for 29 and for any value outside 0 to 28, including negatives.
            default:
                this.target.removeCommentRangeEnd(index);
                break;
        }
    }

    /**
     * The opcode never changes afterwards, so each instance only ever removes one kind of child.
     */
    public RemoveIndexConsumer2(CTCommentImpl cTCommentImpl, int i) {
        this.opcode = i;
        this.target = cTCommentImpl;
    }
}
