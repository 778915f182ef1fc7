/*
 * Consumer that removes one child element, chosen by index, from a CTFtnEdnImpl, the XMLBeans type
 * for a WordprocessingML footnote or endnote body. kind fixes which element list the index refers
 * to. Kinds 0 through 28 each map to one remove method, and any other kind falls to
 * removeCustomXmlMoveToRangeEnd. The value given to accept must be an Integer, because the (int)
 * cast unboxes it. A null value throws NullPointerException, and a value of another type throws
 * ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFtnEdnImpl;

public final class FootnoteRemover implements Consumer {
    /**
     * Element edited in place; every accept call changes it.
     */
    public final CTFtnEdnImpl impl;

    /**
     * Selects which child list accept removes from. It is fixed at construction, so one instance
     * always targets the same list.
     */
    public final int kind;

    public FootnoteRemover(CTFtnEdnImpl impl, int kind) {
        this.kind = kind;
        this.impl = impl;
    }

    @Override
    public final void accept(Object value) {

        switch (this.kind) {
            case 0:
                this.impl.removeAltChunk((int) value);
                return;
            case 1:
                this.impl.removeProofErr((int) value);
                return;
            case 2:
                this.impl.removeOMath((int) value);
                return;
            case 3:
                this.impl.removeBookmarkEnd((int) value);
                return;
            case 4:
                this.impl.removeCustomXml((int) value);
                return;
            case 5:
                this.impl.removeTbl((int) value);
                return;
            case 6:
                this.impl.removeMoveToRangeStart((int) value);
                return;
            case 7:
                this.impl.removeCustomXmlMoveFromRangeStart((int) value);
                return;
            case 8:
                this.impl.removeOMathPara((int) value);
                return;
            case 9:
                this.impl.removeCustomXmlMoveToRangeStart((int) value);
                return;
            case 10:
                this.impl.removeCustomXmlDelRangeEnd((int) value);
                return;
            case 11:
                this.impl.removeCustomXmlInsRangeStart((int) value);
                return;
            case 12:
                this.impl.removeCustomXmlInsRangeEnd((int) value);
                return;
            case 13:
                this.impl.removeMoveFromRangeStart((int) value);
                return;
            case 14:
                this.impl.removeMoveTo((int) value);
                return;
            case 15:
                this.impl.removePermEnd((int) value);
                return;
            case 16:
                this.impl.removeMoveFrom((int) value);
                return;
            case 17:
                this.impl.removeDel((int) value);
                return;
            case 18:
                this.impl.removeMoveToRangeEnd((int) value);
                return;
            case 19:
                this.impl.removePermStart((int) value);
                return;
            case 20:
                this.impl.removeIns((int) value);
                return;
            case 21:
                this.impl.removeCommentRangeStart((int) value);
                return;
            case 22:
                this.impl.removeCustomXmlDelRangeStart((int) value);
                return;
            case 23:
                this.impl.removeCommentRangeEnd((int) value);
                return;
            case 24:
                this.impl.removeMoveFromRangeEnd((int) value);
                return;
            case 25:
                this.impl.removeCustomXmlMoveFromRangeEnd((int) value);
                return;
            case 26:
                this.impl.removeBookmarkStart((int) value);
                return;
            case 27:
                this.impl.removeSdt((int) value);
                return;
            case 28:
                this.impl.removeP((int) value);
                return;
            // Any kind outside 0 to 28, including negative values, lands here.
            default:
                this.impl.removeCustomXmlMoveToRangeEnd((int) value);
                return;
        }
    }
}
