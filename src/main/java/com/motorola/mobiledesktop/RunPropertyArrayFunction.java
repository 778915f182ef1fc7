/*
 * Adapts a CTRPrEltImpl to a Function over an Integer index. The kind given at construction picks
 * one run-property element list and whether to read the element at that index (a get…Array call)
 * or insert a new one there (an insertNew… call). Most lists use a get kind followed by the
 * matching insert kind, such as charset at 1 and 2 or rFont at 23 and 24. Outline and vertAlign
 * break this pattern, as noted at their cases.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

public final class RunPropertyArrayFunction implements Function {
    public final int kind;
    public final CTRPrEltImpl target;

    public RunPropertyArrayFunction(CTRPrEltImpl cTRPrEltImpl, int kind) {
        this.kind = kind;
        this.target = cTRPrEltImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int kind = this.kind;
        // The input must be an Integer: another type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        int intValue = ((Integer) obj).intValue();
        CTRPrEltImpl cTRPrEltImpl = this.target;
        switch (kind) {
            case 0:
                // Reading outline is kind 0, but inserting outline is kind 9, not kind 1.
                return cTRPrEltImpl.getOutlineArray(intValue);
            case 1:
                return cTRPrEltImpl.getCharsetArray(intValue);
            case 2:
                return cTRPrEltImpl.insertNewCharset(intValue);
            case 3:
                return cTRPrEltImpl.getStrikeArray(intValue);
            case 4:
                return cTRPrEltImpl.insertNewStrike(intValue);
            case 5:
                return cTRPrEltImpl.getUArray(intValue);
            case 6:
                return cTRPrEltImpl.insertNewU(intValue);
            case 7:
                return cTRPrEltImpl.getColorArray(intValue);
            case 8:
                return cTRPrEltImpl.insertNewColor(intValue);
            case 9:
                // The insert that pairs with kind 0.
                return cTRPrEltImpl.insertNewOutline(intValue);
            case 10:
                return cTRPrEltImpl.getCondenseArray(intValue);
            case 11:
                return cTRPrEltImpl.insertNewCondense(intValue);
            case 12:
                return cTRPrEltImpl.getIArray(intValue);
            case 13:
                return cTRPrEltImpl.insertNewI(intValue);
            case 14:
                return cTRPrEltImpl.getSchemeArray(intValue);
            case 15:
                return cTRPrEltImpl.insertNewScheme(intValue);
            case 16:
                return cTRPrEltImpl.getBArray(intValue);
            case 17:
                return cTRPrEltImpl.insertNewB(intValue);
            case 18:
                return cTRPrEltImpl.getSzArray(intValue);
            case 19:
                return cTRPrEltImpl.insertNewSz(intValue);
            case 20:
                return cTRPrEltImpl.getFamilyArray(intValue);
            case 21:
                return cTRPrEltImpl.insertNewFamily(intValue);
            case 22:
                // vertAlign has no numbered insert kind; inserting it falls to the default branch.
                return cTRPrEltImpl.getVertAlignArray(intValue);
            case 23:
                return cTRPrEltImpl.getRFontArray(intValue);
            case 24:
                return cTRPrEltImpl.insertNewRFont(intValue);
            case 25:
                return cTRPrEltImpl.getShadowArray(intValue);
            case 26:
                return cTRPrEltImpl.insertNewShadow(intValue);
            case 27:
                return cTRPrEltImpl.getExtendArray(intValue);
            case 28:
                return cTRPrEltImpl.insertNewExtend(intValue);
            // Every kind not listed, including negatives and any value above 28, inserts a new
            // vertAlign element.
            default:
                return cTRPrEltImpl.insertNewVertAlign(intValue);
        }
    }
}
