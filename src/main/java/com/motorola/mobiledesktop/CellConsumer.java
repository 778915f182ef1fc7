/*
 * Removes one kind of child element from a Word table cell (CTTcImpl) at the Integer position
 * handed to accept. The kind is fixed by the index given at construction. One class thus covers 30
 * distinct remove methods: indexes 0 to 28 each name a specific one, and every other index removes
 * an sdt element. The consumer holds no state beyond the cell and the index, so it can be reused
 * for any number of removals on that cell.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTcImpl;

public final class CellConsumer implements Consumer {
    public final CTTcImpl cell;
    /**
     * Chooses the remove method. It is fixed for the consumer's life, so one instance always
     * removes the same element kind.
     */
    public final int index;

    public CellConsumer(CTTcImpl cTTcImpl, int i) {
        this.index = i;
        this.cell = cTTcImpl;
    }

    @Override
    public final void accept(Object obj) {
        // The argument must be an Integer: any other type throws ClassCastException, and null
        // throws NullPointerException on unboxing. The value is the position among the cell's
        // elements of the chosen kind and goes straight to the XMLBeans remover, which does its
        // own range checking.
        int intValue = ((Integer) obj).intValue();
        CTTcImpl cTTcImpl = this.cell;
        // The numbering does not follow the schema order of the children; e.g. index 4 removes a
        // nested table (tbl) and index 26 a paragraph (p). Renumbering a case changes what every
        // existing consumer with that index removes.
        switch (this.index) {
            case 0:
                cTTcImpl.removeCustomXmlMoveToRangeStart(intValue);
                return;
            case 1:
                cTTcImpl.removeMoveToRangeStart(intValue);
                return;
            case 2:
                cTTcImpl.removeCustomXml(intValue);
                return;
            case 3:
                cTTcImpl.removeMoveTo(intValue);
                return;
            case 4:
                cTTcImpl.removeTbl(intValue);
                return;
            case 5:
                cTTcImpl.removeOMath(intValue);
                return;
            case 6:
                cTTcImpl.removeCommentRangeStart(intValue);
                return;
            case 7:
                cTTcImpl.removeCustomXmlDelRangeStart(intValue);
                return;
            case 8:
                cTTcImpl.removeAltChunk(intValue);
                return;
            case 9:
                cTTcImpl.removeCustomXmlDelRangeEnd(intValue);
                return;
            case 10:
                cTTcImpl.removeProofErr(intValue);
                return;
            case 11:
                cTTcImpl.removeMoveToRangeEnd(intValue);
                return;
            case 12:
                cTTcImpl.removeCustomXmlMoveFromRangeEnd(intValue);
                return;
            case 13:
                cTTcImpl.removeCustomXmlMoveFromRangeStart(intValue);
                return;
            case 14:
                cTTcImpl.removePermStart(intValue);
                return;
            case 15:
                cTTcImpl.removeDel(intValue);
                return;
            case 16:
                cTTcImpl.removeMoveFromRangeEnd(intValue);
                return;
            case 17:
                cTTcImpl.removePermEnd(intValue);
                return;
            case 18:
                cTTcImpl.removeCommentRangeEnd(intValue);
                return;
            case 19:
                cTTcImpl.removeBookmarkEnd(intValue);
                return;
            case 20:
                cTTcImpl.removeOMathPara(intValue);
                return;
            case 21:
                cTTcImpl.removeCustomXmlInsRangeEnd(intValue);
                return;
            case 22:
                cTTcImpl.removeBookmarkStart(intValue);
                return;
            case 23:
                cTTcImpl.removeIns(intValue);
                return;
            case 24:
                cTTcImpl.removeMoveFromRangeStart(intValue);
                return;
            case 25:
                cTTcImpl.removeCustomXmlInsRangeStart(intValue);
                return;
            case 26:
                cTTcImpl.removeP(intValue);
                return;
            case 27:
                cTTcImpl.removeMoveFrom(intValue);
                return;
            case 28:
                cTTcImpl.removeCustomXmlMoveToRangeEnd(intValue);
                return;
            // Any index outside 0 to 28, negative ones included, lands here and removes an sdt
            // element instead of failing.
            default:
                cTTcImpl.removeSdt(intValue);
                return;
        }
    }
}
