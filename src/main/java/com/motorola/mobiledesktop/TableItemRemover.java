/*
 * Consumer that removes one child element, at an index, from an XMLBeans Word table (CTTblImpl).
 * The opcode, fixed at construction, picks which kind of child list is affected. Values 0 to 26
 * each map to one remove method, and any other value falls through to removeMoveFrom. Each accept
 * call takes the index as a boxed Integer. For example, new TableItemRemover(t, 22).accept(1)
 * removes the table's second row.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblImpl;

public final class TableItemRemover
    implements Consumer
{
    /**
     * Selects the child list for every accept call on this instance. No value is rejected: one
     * outside 0 to 26 silently means moveFrom.
     */
    public final int opcode;
    public final CTTblImpl table;

    public TableItemRemover(CTTblImpl cTTblImpl, int n) {
        this.opcode = n;
        this.table = cTTblImpl;
    }

    @Override
    public final void accept(Object object) {
        // Unboxing cast: a non-Integer argument throws ClassCastException and a null throws
        // NullPointerException, in both cases before anything is removed.
        int index = (Integer) object;
        switch (this.opcode) {
            case 0: {
                this.table.removeCustomXmlInsRangeStart(index);
                return;
            }
            case 1: {
                this.table.removeCustomXmlMoveToRangeStart(index);
                return;
            }
            case 2: {
                this.table.removeBookmarkEnd(index);
                return;
            }
            case 3: {
                this.table.removeCustomXml(index);
                return;
            }
            case 4: {
                this.table.removeProofErr(index);
                return;
            }
            case 5: {
                this.table.removeCommentRangeEnd(index);
                return;
            }
            case 6: {
                this.table.removeMoveToRangeStart(index);
                return;
            }
            case 7: {
                this.table.removeCustomXmlInsRangeEnd(index);
                return;
            }
            case 8: {
                this.table.removeDel(index);
                return;
            }
            case 9: {
                this.table.removeCustomXmlMoveToRangeEnd(index);
                return;
            }
            case 10: {
                this.table.removeMoveFromRangeStart(index);
                return;
            }
            case 11: {
                this.table.removeCommentRangeStart(index);
                return;
            }
            case 12: {
                this.table.removeCustomXmlMoveFromRangeStart(index);
                return;
            }
            case 13: {
                this.table.removePermEnd(index);
                return;
            }
            case 14: {
                this.table.removeMoveTo(index);
                return;
            }
            case 15: {
                this.table.removePermStart(index);
                return;
            }
            case 16: {
                this.table.removeIns(index);
                return;
            }
            case 17: {
                this.table.removeOMath(index);
                return;
            }
            case 18: {
                this.table.removeMoveToRangeEnd(index);
                return;
            }
            case 19: {
                this.table.removeMoveFromRangeEnd(index);
                return;
            }
            case 20: {
                this.table.removeSdt(index);
                return;
            }
            case 21: {
                this.table.removeCustomXmlMoveFromRangeEnd(index);
                return;
            }
            case 22: {
                // Row removal: an index of 0 drops the first tr element of the table.
                this.table.removeTr(index);
                return;
            }
            case 23: {
                this.table.removeCustomXmlDelRangeStart(index);
                return;
            }
            case 24: {
                this.table.removeCustomXmlDelRangeEnd(index);
                return;
            }
            case 25: {
                this.table.removeOMathPara(index);
                return;
            }
            case 26: {
                this.table.removeBookmarkStart(index);
                return;
            }
        }
        // Reached for any opcode without a case, such as 27 or -1, because every numbered case
        // returns before this line.
        this.table.removeMoveFrom(index);
    }
}
