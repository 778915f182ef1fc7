/*
 * Adapts the indexed child accessors of an office math run to a Function from an Integer position,
 * with kind picking the accessor. Most accessors come in pairs at adjacent kinds: a get of the
 * child already at that position, then an insertNew that creates one there. Kinds 2 and 7 insert
 * annotation references and separators with no get. Kind 20 reads deleted instruction text and
 * pairs with the default, so every kind above 28 inserts deleted instruction text.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RunChildFunction implements Function {
    public final int kind;
    public final CTRImpl run;

    public RunChildFunction(CTRImpl cTRImpl, int i) {
        this.kind = i;
        this.run = cTRImpl;
    }

    @Override
    public final Object apply(Object obj) {
        // A null argument fails on unboxing before any accessor runs.
        Integer num = (Integer) obj;
        switch (this.kind) {
            // Get calls return an existing child and add none; insertNew calls shift later
            // children of that kind along by one, e.g. apply(0) with kind 1 makes the old first T2
            // the second.
            case 0:
                return this.run.getT2Array(num.intValue());
            case 1:
                return this.run.insertNewT2(num.intValue());
            case 2:
                return this.run.insertNewAnnotationRef(num.intValue());
            case 3:
                return this.run.getYearShortArray(num.intValue());
            case 4:
                return this.run.insertNewYearShort(num.intValue());
            case 5:
                return this.run.getInstrTextArray(num.intValue());
            case 6:
                return this.run.insertNewInstrText(num.intValue());
            case 7:
                return this.run.insertNewSeparator(num.intValue());
            case 8:
                return this.run.getDelTextArray(num.intValue());
            case 9:
                return this.run.insertNewDelText(num.intValue());
            case 10:
                return this.run.getPictArray(num.intValue());
            case 11:
                return this.run.insertNewPict(num.intValue());
            case 12:
                return this.run.getSoftHyphenArray(num.intValue());
            case 13:
                return this.run.insertNewSoftHyphen(num.intValue());
            case 14:
                return this.run.getYearLongArray(num.intValue());
            case 15:
                return this.run.insertNewYearLong(num.intValue());
            case 16:
                return this.run.getCrArray(num.intValue());
            case 17:
                return this.run.insertNewCr(num.intValue());
            case 18:
                return this.run.getTArray(num.intValue());
            case 19:
                return this.run.insertNewT(num.intValue());
            case 20:
                return this.run.getDelInstrTextArray(num.intValue());
            case 21:
                return this.run.getMonthShortArray(num.intValue());
            case 22:
                return this.run.insertNewMonthShort(num.intValue());
            case 23:
                return this.run.getFldCharArray(num.intValue());
            case 24:
                return this.run.insertNewFldChar(num.intValue());
            case 25:
                return this.run.getRubyArray(num.intValue());
            case 26:
                return this.run.insertNewRuby(num.intValue());
            case 27:
                return this.run.getNoBreakHyphenArray(num.intValue());
            case 28:
                return this.run.insertNewNoBreakHyphen(num.intValue());
            default:
                return this.run.insertNewDelInstrText(num.intValue());
        }
    }
}
