/*
 * Adapts one CTFtnEdnImpl footnote/endnote element to a Function over an Integer index. The kind
 * chosen at construction fixes which XMLBeans accessor runs: a getXArray call returns the existing
 * child at that index, and an insertNewX call inserts a fresh child at that index and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFtnEdnImpl;

public final class FtnEdnArrayFunction implements Function {
    public final int kind;
    public final CTFtnEdnImpl impl;

    /**
     * The kind is stored and applies to every call, so one instance always reaches the same
     * accessor.
     */
    public FtnEdnArrayFunction(CTFtnEdnImpl impl, int type) {
        this.kind = type;
        this.impl = impl;
    }

    @Override
    public final Object apply(Object num) {
        int kind = this.kind;
        // Unboxes the argument, so a null input throws NullPointerException before any accessor
        // runs.
        int number = (int) ((Integer) num);

        CTFtnEdnImpl local = impl;

        // Example: kind 10 with input 2 returns the third ins child, and kind 11 with input 2
        // inserts a new ins child at position 2.
        switch (kind) {
            case 0:
                return local.getMoveToArray(number);
            case 1:
                return local.insertNewMoveTo(number);
            case 2:
                return local.getPermEndArray(number);
            case 3:
                return local.insertNewPermEnd(number);
            case 4:
                return local.getDelArray(number);
            case 5:
                return local.insertNewDel(number);
            case 6:
                return local.getMoveToRangeEndArray(number);
            case 7:
                return local.insertNewMoveToRangeEnd(number);
            case 8:
                return local.getPermStartArray(number);
            case 9:
                return local.insertNewPermStart(number);
            case 10:
                return local.getInsArray(number);
            case 11:
                return local.insertNewIns(number);
            case 12:
                return local.getSdtArray(number);
            case 13:
                return local.getCommentRangeStartArray(number);
            case 14:
                return local.insertNewCommentRangeStart(number);
            case 15:
                return local.getCustomXmlDelRangeStartArray(number);
            case 16:
                return local.insertNewCustomXmlDelRangeStart(number);
            case 17:
                return local.getCommentRangeEndArray(number);
            case 18:
                return local.insertNewCommentRangeEnd(number);
            case 19:
                return local.getMoveFromRangeEndArray(number);
            case 20:
                return local.insertNewMoveFromRangeEnd(number);
            case 21:
                return local.insertNewSdt(number);
            case 22:
                return local.getCustomXmlMoveFromRangeEndArray(number);
            case 23:
                return local.insertNewCustomXmlMoveFromRangeEnd(number);
            case 24:
                return local.getBookmarkStartArray(number);
            case 25:
                return local.insertNewBookmarkStart(number);
            case 26:
                return local.getPArray(number);
            case 27:
                return local.insertNewP(number);
            case 28:
                return local.getCustomXmlMoveToRangeEndArray(number);
            // Kind 29, and also any negative kind or any kind above 29, lands here and inserts a
            // customXmlMoveToRangeEnd child.
            default:
                return local.insertNewCustomXmlMoveToRangeEnd(number);
        }
    }
}
