/*
 * Function adapter over a CTRPrOriginalImpl run. The selector fixed at construction picks which
 * indexed get-array or insert-new call apply makes, the input object is the index, and apply
 * returns whatever that call returns. The input must be an Integer: any other type throws
 * ClassCastException, and null throws NullPointerException.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrOriginalImpl;

public final class RunPropertyFunction implements Function {
    /**
     * Values 0 to 16 each pick one method; any other value, including 17 and negatives, falls
     * through to the default, insertNewColor.
     */
    public final int selector;
    public final CTRPrOriginalImpl run;

    public RunPropertyFunction(CTRPrOriginalImpl cTRPrOriginalImpl, int i) {
        selector = i;
        this.run = cTRPrOriginalImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // A property's get and insert cases aren't on adjacent numbers (strike uses 0 and 9), so
        // check the switch before choosing a selector.
        switch (selector) {
            case 0:
                return this.run.getStrikeArray(((Integer) obj).intValue());
            case 1:
                return this.run.getOutlineArray(((Integer) obj).intValue());
            case 2:
                return this.run.insertNewOutline(((Integer) obj).intValue());
            case 3:
                return this.run.getBCsArray(((Integer) obj).intValue());
            case 4:
                return this.run.insertNewBCs(((Integer) obj).intValue());
            case 5:
                return this.run.getRFontsArray(((Integer) obj).intValue());
            case 6:
                return this.run.insertNewRFonts(((Integer) obj).intValue());
            case 7:
                return this.run.getRtlArray(((Integer) obj).intValue());
            case 8:
                return this.run.insertNewRtl(((Integer) obj).intValue());
            case 9:
                return this.run.insertNewStrike(((Integer) obj).intValue());
            case 10:
                return this.run.getShdArray(((Integer) obj).intValue());
            case 11:
                return this.run.insertNewShd(((Integer) obj).intValue());
            case 12:
                return this.run.getSnapToGridArray(((Integer) obj).intValue());
            case 13:
                return this.run.insertNewSnapToGrid(((Integer) obj).intValue());
            case 14:
                return this.run.getEmArray(((Integer) obj).intValue());
            case 15:
                return this.run.insertNewEm(((Integer) obj).intValue());
            case 16:
                return this.run.getColorArray(((Integer) obj).intValue());
            default:
                return this.run.insertNewColor(((Integer) obj).intValue());
        }
    }
}
