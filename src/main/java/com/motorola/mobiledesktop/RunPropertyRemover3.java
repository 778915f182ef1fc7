/*
 * Consumer that removes one kind of child element from a CTRPrImpl, the XMLBeans type for a
 * WordprocessingML run-properties element. The accepted Integer is the index of the element to
 * remove. The operation number chosen at construction picks the remove method, from kern at 0
 * through noProof at 28, and any other number removes imprint.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl;

public final class RunPropertyRemover3 implements Consumer {
    /**
     * Values 0 to 28 map to the switch cases in order; 29 and above, and negative values, fall to
     * removeImprint.
     */
    public final int operation;
    public final CTRPrImpl runProperties;

    public RunPropertyRemover3(CTRPrImpl cTRPrImpl, int i) {
        this.operation = i;
        this.runProperties = cTRPrImpl;
    }

    @Override
    public final void accept(Object obj) {
        CTRPrImpl cTRPrImpl = this.runProperties;
        // The argument must be an Integer: another type throws ClassCastException and null throws
        // NullPointerException on unboxing. It indexes among the elements of the chosen kind, so
        // accept(0) with operation 3 removes the first caps element.
        int intValue = (Integer) obj;
        switch (this.operation) {
            case 0:
                cTRPrImpl.removeKern(intValue);
                return;
            case 1:
                cTRPrImpl.removeSzCs(intValue);
                return;
            case 2:
                cTRPrImpl.removeICs(intValue);
                return;
            case 3:
                cTRPrImpl.removeCaps(intValue);
                return;
            case 4:
                cTRPrImpl.removeShadow(intValue);
                return;
            case 5:
                cTRPrImpl.removeHighlight(intValue);
                return;
            case 6:
                cTRPrImpl.removeVertAlign(intValue);
                return;
            case 7:
                cTRPrImpl.removeShd(intValue);
                return;
            case 8:
                cTRPrImpl.removeOutline(intValue);
                return;
            case 9:
                cTRPrImpl.removeRtl(intValue);
                return;
            case 10:
                cTRPrImpl.removeEmboss(intValue);
                return;
            case 11:
                cTRPrImpl.removeStrike(intValue);
                return;
            case 12:
                cTRPrImpl.removeRStyle(intValue);
                return;
            case 13:
                cTRPrImpl.removeBCs(intValue);
                return;
            case 14:
                cTRPrImpl.removeU(intValue);
                return;
            case 15:
                cTRPrImpl.removeB(intValue);
                return;
            case 16:
                cTRPrImpl.removeSmallCaps(intValue);
                return;
            case 17:
                cTRPrImpl.removeSz(intValue);
                return;
            case 18:
                cTRPrImpl.removeColor(intValue);
                return;
            case 19:
                cTRPrImpl.removeEffect(intValue);
                return;
            case 20:
                cTRPrImpl.removeCs(intValue);
                return;
            case 21:
                cTRPrImpl.removeEastAsianLayout(intValue);
                return;
            case 22:
                cTRPrImpl.removeWebHidden(intValue);
                return;
            case 23:
                cTRPrImpl.removeSnapToGrid(intValue);
                return;
            case 24:
                cTRPrImpl.removeW(intValue);
                return;
            case 25:
                cTRPrImpl.removeFitText(intValue);
                return;
            case 26:
                cTRPrImpl.removeOMath(intValue);
                return;
            case 27:
                cTRPrImpl.removeEm(intValue);
                return;
            case 28:
                cTRPrImpl.removeNoProof(intValue);
                return;
            default:
                cTRPrImpl.removeImprint(intValue);
                return;
        }
    }
}
