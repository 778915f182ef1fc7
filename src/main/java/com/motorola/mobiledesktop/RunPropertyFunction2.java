/*
 * Wraps one indexed accessor of a CTParaRPrImpl, the POI XMLBeans type for a paragraph mark's run
 * properties, as a Function from an Integer index to the element. selector is fixed at
 * construction and picks the property, and whether to read the existing entry at that index or
 * insert a new one there. Most properties come as a getter case followed by an insert case.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrImpl;

public final class RunPropertyFunction2 implements Function {
    public final int selector;
    public final CTParaRPrImpl target;

    public RunPropertyFunction2(CTParaRPrImpl impl, int selector) {
        this.selector = selector;
        this.target = impl;
    }

    @Override
    public final Object apply(Object obj) {
        int selector = this.selector;
        // The argument must be an Integer: null fails unboxing with NullPointerException, and
        // other types fail with ClassCastException.
        int intValue = ((Integer) obj).intValue();
        CTParaRPrImpl target = this.target;
        switch (selector) {
            // For example, selector 2 with argument 3 returns the fourth Kern entry, while
            // selector 3 with argument 3 inserts a new Kern at index 3.
            case 0:
                return target.getHighlightArray(intValue);
            case 1:
                return target.insertNewHighlight(intValue);
            case 2:
                return target.getKernArray(intValue);
            case 3:
                return target.insertNewKern(intValue);
            case 4:
                return target.getBdrArray(intValue);
            case 5:
                return target.insertNewBdr(intValue);
            // Effect has only this insert case; the getter/insert pairs resume at 7.
            case 6:
                return target.insertNewEffect(intValue);
            case 7:
                return target.getFitTextArray(intValue);
            case 8:
                return target.insertNewFitText(intValue);
            case 9:
                return target.getBCsArray(intValue);
            case 10:
                return target.insertNewBCs(intValue);
            case 11:
                return target.getBArray(intValue);
            case 12:
                return target.insertNewB(intValue);
            case 13:
                return target.getWArray(intValue);
            case 14:
                return target.insertNewW(intValue);
            case 15:
                return target.getRStyleArray(intValue);
            case 16:
                return target.insertNewRStyle(intValue);
            // Sz likewise only inserts, and pairs run again from 18 through the Lang pair.
            case 17:
                return target.insertNewSz(intValue);
            case 18:
                return target.getEmbossArray(intValue);
            case 19:
                return target.insertNewEmboss(intValue);
            case 20:
                return target.getImprintArray(intValue);
            case 21:
                return target.insertNewImprint(intValue);
            case 22:
                return target.getEastAsianLayoutArray(intValue);
            case 23:
                return target.insertNewEastAsianLayout(intValue);
            case 24:
                return target.getColorArray(intValue);
            case 25:
                return target.insertNewColor(intValue);
            case 26:
                return target.getUArray(intValue);
            case 27:
                return target.insertNewU(intValue);
            case 28:
                return target.getLangArray(intValue);
            // Any selector outside 0–28, negatives included, falls through to inserting a Lang
            // entry.
            default:
                return target.insertNewLang(intValue);
        }
    }
}
