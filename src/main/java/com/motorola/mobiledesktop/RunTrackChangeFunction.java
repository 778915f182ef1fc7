/*
 * Exposes one indexed operation on a WordprocessingML run track-change element as a Function from
 * an Integer index to the operation's result. The kind chosen at construction picks one of twelve
 * operations, so a single class serves several accessors of the same element.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl;

public final class RunTrackChangeFunction implements Function {
    public final CTRunTrackChangeImpl impl;
    public final int kind;

    /**
     * The argument is unboxed, so null throws NullPointerException. Kinds 1, 4, 6, 8 and 10 read
     * an existing array element at that index, and all other kinds call insertNew methods with
     * that index.
     */
    @Override
    public final Object apply(Object index) {
        int i = kind;
        int value = (Integer) index;
        CTRunTrackChangeImpl transTarget = this.impl;
        switch (i) {
            case 0:
                return transTarget.insertNewGroupChr(value);
            case 1:
                return transTarget.getBorderBoxArray(value);
            case 2:
                return transTarget.insertNewBorderBox(value);
            case 3:
                return transTarget.insertNewBookmarkEnd(value);
            case 4:
                return transTarget.getCustomXmlInsRangeStartArray(value);
            case 5:
                return transTarget.insertNewCustomXmlInsRangeStart(value);
            case 6:
                return transTarget.getLimUppArray(value);
            case 7:
                return transTarget.insertNewLimUpp(value);
            case 8:
                return transTarget.getLimLowArray(value);
            case 9:
                return transTarget.insertNewLimLow(value);
            case 10:
                return transTarget.getCustomXmlMoveToRangeStartArray(value);
            // Covers kind 11 and any value outside 0 to 10.
            default:
                return transTarget.insertNewCustomXmlMoveToRangeStart(value);
        }
    }

    public RunTrackChangeFunction(CTRunTrackChangeImpl impl, int i) {
        kind = i;
        this.impl = impl;
    }
}
