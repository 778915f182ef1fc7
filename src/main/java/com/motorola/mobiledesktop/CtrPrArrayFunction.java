/*
 * Adapts a run-properties element (CTRPrImpl) to a Function from an Integer index to one of its
 * child elements, with kind choosing the child list and whether to read or insert. Getter kinds
 * return the existing child at the index, and insertNew kinds create one there and return it, so
 * one class can back many index-based accessors.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl;

public final class CtrPrArrayFunction implements Function {
    public final int kind;
    public final CTRPrImpl ctrPr;

    public CtrPrArrayFunction(CTRPrImpl cTRPrImpl, int i) {
        this.kind = i;
        this.ctrPr = cTRPrImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Only a non-null Integer is accepted: another type throws ClassCastException and null
        // throws NullPointerException.
        int intValue = ((Integer) obj).intValue();
        CTRPrImpl cTRPrImpl = this.ctrPr;
        // Parity does not mark getter versus inserter. Kinds 0 to 5 alternate get then insert,
        // kind 6 inserts an effect with no getter, which shifts the pattern. Kind 17 then inserts
        // fit-text, also with no getter, and restores it.
        switch (this.kind) {
            case 0:
                return cTRPrImpl.getUArray(intValue);
            case 1:
                return cTRPrImpl.insertNewU(intValue);
            case 2:
                return cTRPrImpl.getBArray(intValue);
            case 3:
                return cTRPrImpl.insertNewB(intValue);
            case 4:
                return cTRPrImpl.getSmallCapsArray(intValue);
            case 5:
                return cTRPrImpl.insertNewSmallCaps(intValue);
            case 6:
                return cTRPrImpl.insertNewEffect(intValue);
            case 7:
                return cTRPrImpl.getSzArray(intValue);
            case 8:
                return cTRPrImpl.insertNewSz(intValue);
            case 9:
                return cTRPrImpl.getColorArray(intValue);
            case 10:
                return cTRPrImpl.insertNewColor(intValue);
            case 11:
                return cTRPrImpl.getCsArray(intValue);
            case 12:
                return cTRPrImpl.insertNewCs(intValue);
            case 13:
                return cTRPrImpl.getEastAsianLayoutArray(intValue);
            case 14:
                return cTRPrImpl.insertNewEastAsianLayout(intValue);
            case 15:
                return cTRPrImpl.getWebHiddenArray(intValue);
            case 16:
                return cTRPrImpl.insertNewWebHidden(intValue);
            case 17:
                return cTRPrImpl.insertNewFitText(intValue);
            case 18:
                return cTRPrImpl.getSnapToGridArray(intValue);
            case 19:
                return cTRPrImpl.insertNewSnapToGrid(intValue);
            case 20:
                return cTRPrImpl.getWArray(intValue);
            case 21:
                return cTRPrImpl.insertNewW(intValue);
            case 22:
                return cTRPrImpl.getOMathArray(intValue);
            case 23:
                return cTRPrImpl.insertNewOMath(intValue);
            case 24:
                return cTRPrImpl.getEmArray(intValue);
            case 25:
                return cTRPrImpl.insertNewEm(intValue);
            case 26:
                return cTRPrImpl.getNoProofArray(intValue);
            case 27:
                return cTRPrImpl.insertNewNoProof(intValue);
            case 28:
                return cTRPrImpl.getImprintArray(intValue);
            // The default handles kind 29 and any unmatched value, so an out-of-range kind inserts
            // a new imprint element.
            default:
                return cTRPrImpl.insertNewImprint(intValue);
        }
    }
}
