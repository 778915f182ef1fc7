/*
 * Adapts one CTRoundRectImpl into a Function from an Integer index to a child element. The kind is
 * fixed at construction and picks which indexed accessor runs. Kinds 0 to 28 each map to either a
 * get...Array(index) read or an insertNew...(index) call that adds an element at that position.
 * Any other kind falls through to getImagedataArray, so a given instance always performs the same
 * operation.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Function;

public final class RoundRectArrayFunction implements Function {
    /**
     * Selects the branch in apply; values outside 0 to 28, including negatives, reach the default
     * branch.
     */
    public final int kind;
    public final CTRoundRectImpl impl;

    public RoundRectArrayFunction(CTRoundRectImpl cTRoundRectImpl, int kind) {
        this.kind = kind;
        this.impl = cTRoundRectImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The argument is unboxed first, so a null input throws NullPointerException and a
        // non-Integer throws ClassCastException before any accessor runs.
        int intValue = ((Integer) obj).intValue();
        CTRoundRectImpl cTRoundRectImpl = this.impl;
        // For example, kind 3 with input 2 returns getFillArray(2), while kind 4 with input 2
        // calls insertNewFill(2) and so changes the element's children.
        switch (this.kind) {
            case 0:
                return cTRoundRectImpl.getFormulasArray(intValue);
            case 1:
                return cTRoundRectImpl.getShadowArray(intValue);
            case 2:
                return cTRoundRectImpl.insertNewShadow(intValue);
            case 3:
                return cTRoundRectImpl.getFillArray(intValue);
            case 4:
                return cTRoundRectImpl.insertNewFill(intValue);
            case 5:
                return cTRoundRectImpl.getPathArray(intValue);
            case 6:
                return cTRoundRectImpl.getClippathArray(intValue);
            case 7:
                return cTRoundRectImpl.insertNewClippath(intValue);
            case 8:
                return cTRoundRectImpl.insertNewPath(intValue);
            case 9:
                return cTRoundRectImpl.getBorderleftArray(intValue);
            case 10:
                return cTRoundRectImpl.insertNewBorderleft(intValue);
            case 11:
                return cTRoundRectImpl.getTextdataArray(intValue);
            case 12:
                return cTRoundRectImpl.insertNewTextdata(intValue);
            case 13:
                return cTRoundRectImpl.getHandlesArray(intValue);
            case 14:
                return cTRoundRectImpl.insertNewHandles(intValue);
            case 15:
                return cTRoundRectImpl.insertNewFormulas(intValue);
            case 16:
                return cTRoundRectImpl.getBorderbottomArray(intValue);
            case 17:
                return cTRoundRectImpl.insertNewBorderbottom(intValue);
            case 18:
                return cTRoundRectImpl.getSkewArray(intValue);
            case 19:
                return cTRoundRectImpl.insertNewSkew(intValue);
            case 20:
                return cTRoundRectImpl.getCalloutArray(intValue);
            case 21:
                return cTRoundRectImpl.insertNewCallout(intValue);
            case 22:
                return cTRoundRectImpl.getClientDataArray(intValue);
            case 23:
                return cTRoundRectImpl.insertNewClientData(intValue);
            case 24:
                return cTRoundRectImpl.getTextboxArray(intValue);
            case 25:
                return cTRoundRectImpl.insertNewTextbox(intValue);
            case 26:
                return cTRoundRectImpl.getWrapArray(intValue);
            case 27:
                return cTRoundRectImpl.insertNewWrap(intValue);
            case 28:
                return cTRoundRectImpl.getBorderrightArray(intValue);
            // Covers kind 29 and every unmatched value, so an unmatched kind reads image data
            // rather than throwing.
            default:
                return cTRoundRectImpl.getImagedataArray(intValue);
        }
    }
}
