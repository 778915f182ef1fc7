/*
 * Adapts a word-processing run element (CTRImpl) to a Function from an Integer index to one of its
 * child elements, so one class can stand in for many index-based accessors. kind chooses which
 * child list is used. Getter kinds return the existing child at that index, and insertNew kinds
 * create a child at that index and return it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl;

public final class CtrArrayFunction implements Function {
    public final int kind;
    public final CTRImpl ctr;

    public CtrArrayFunction(CTRImpl cTRImpl, int i) {
        this.kind = i;
        this.ctr = cTRImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The argument must be a non-null Integer: any other type throws ClassCastException, and
        // null throws NullPointerException before any lookup.
        int intValue = ((Integer) obj).intValue();
        CTRImpl cTRImpl = this.ctr;
        // Kind numbers are positional, so renumbering breaks every caller. The getter and inserter
        // for one child are not always adjacent: soft hyphen is read by kind 2 but inserted by
        // kind 11, and tab and sym have only getters here.
        switch (this.kind) {
            case 0:
                return cTRImpl.getTabArray(intValue);
            case 1:
                return cTRImpl.getFootnoteReferenceArray(intValue);
            case 2:
                return cTRImpl.getSoftHyphenArray(intValue);
            case 3:
                return cTRImpl.insertNewFootnoteReference(intValue);
            case 4:
                return cTRImpl.getMonthLongArray(intValue);
            case 5:
                return cTRImpl.insertNewMonthLong(intValue);
            case 6:
                return cTRImpl.getInstrTextArray(intValue);
            case 7:
                return cTRImpl.insertNewInstrText(intValue);
            case 8:
                return cTRImpl.getFldCharArray(intValue);
            case 9:
                return cTRImpl.insertNewFldChar(intValue);
            case 10:
                return cTRImpl.getContentPartArray(intValue);
            case 11:
                return cTRImpl.insertNewSoftHyphen(intValue);
            case 12:
                return cTRImpl.insertNewContentPart(intValue);
            case 13:
                return cTRImpl.getRubyArray(intValue);
            case 14:
                return cTRImpl.insertNewRuby(intValue);
            case 15:
                return cTRImpl.getSeparatorArray(intValue);
            case 16:
                return cTRImpl.insertNewSeparator(intValue);
            case 17:
                return cTRImpl.getDayShortArray(intValue);
            case 18:
                return cTRImpl.insertNewDayShort(intValue);
            case 19:
                return cTRImpl.getDayLongArray(intValue);
            case 20:
                return cTRImpl.insertNewDayLong(intValue);
            case 21:
                return cTRImpl.getCrArray(intValue);
            case 22:
                return cTRImpl.insertNewCr(intValue);
            case 23:
                return cTRImpl.getDrawingArray(intValue);
            case 24:
                return cTRImpl.getSymArray(intValue);
            case 25:
                return cTRImpl.insertNewDrawing(intValue);
            case 26:
                return cTRImpl.getContinuationSeparatorArray(intValue);
            case 27:
                return cTRImpl.insertNewContinuationSeparator(intValue);
            case 28:
                return cTRImpl.getYearShortArray(intValue);
            // The default covers kind 29 and any other unmatched value, so an out-of-range kind
            // inserts a new year-short element instead of failing.
            default:
                return cTRImpl.insertNewYearShort(intValue);
        }
    }
}
