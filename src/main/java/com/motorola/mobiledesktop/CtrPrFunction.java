/*
 * Turns one run-property accessor of a CTRPrImpl into a java.util.function.Function that takes an
 * Integer index. The action code fixed at construction picks which get...Array or insertNew...
 * call apply makes on the properties object, so one class serves many index-based reads and
 * insertions. The result comes back as a plain Object, and callers must cast it to the element
 * type that matches the action.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl;

public final class CtrPrFunction implements Function {
    /**
     * Codes 0 to 28 each select one specific getter or inserter. Any other value falls through to
     * insertNewBCs.
     */
    public final int action;
    public final CTRPrImpl properties;

    public CtrPrFunction(CTRPrImpl properties, int action) {
        this.action = action;
        this.properties = properties;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The argument must be a non-null Integer. Any other type throws ClassCastException, and
        // null throws NullPointerException when it is unboxed.
        int index = ((Integer) obj).intValue();
        // Example: action 1 with index 3 calls getKernArray(3), and action 2 with index 3 calls
        // insertNewKern(3). Pairs do not always sit next to each other: Outline is read by 5 but
        // inserted by 14. FitText (0) and Effect (27) have a getter but no inserter here.
        switch (this.action) {
            case 0:
                return this.properties.getFitTextArray(index);
            case 1:
                return this.properties.getKernArray(index);
            case 2:
                return this.properties.insertNewKern(index);
            case 3:
                return this.properties.getSzCsArray(index);
            case 4:
                return this.properties.insertNewSzCs(index);
            case 5:
                return this.properties.getOutlineArray(index);
            case 6:
                return this.properties.getICsArray(index);
            case 7:
                return this.properties.insertNewICs(index);
            case 8:
                return this.properties.getCapsArray(index);
            case 9:
                return this.properties.insertNewCaps(index);
            case 10:
                return this.properties.getShadowArray(index);
            case 11:
                return this.properties.insertNewShadow(index);
            case 12:
                return this.properties.getHighlightArray(index);
            case 13:
                return this.properties.insertNewHighlight(index);
            case 14:
                return this.properties.insertNewOutline(index);
            case 15:
                return this.properties.getVertAlignArray(index);
            case 16:
                return this.properties.insertNewVertAlign(index);
            case 17:
                return this.properties.getShdArray(index);
            case 18:
                return this.properties.insertNewShd(index);
            case 19:
                return this.properties.getRtlArray(index);
            case 20:
                return this.properties.insertNewRtl(index);
            case 21:
                return this.properties.getEmbossArray(index);
            case 22:
                return this.properties.insertNewEmboss(index);
            case 23:
                return this.properties.getStrikeArray(index);
            case 24:
                return this.properties.insertNewStrike(index);
            case 25:
                return this.properties.getRStyleArray(index);
            case 26:
                return this.properties.insertNewRStyle(index);
            case 27:
                return this.properties.getEffectArray(index);
            case 28:
                return this.properties.getBCsArray(index);
            // Reached for 29 and for any code not listed, including negative values.
            default:
                return this.properties.insertNewBCs(index);
        }
    }
}
