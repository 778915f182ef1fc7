/*
 * Adapts one CTOvalImpl child-element operation to a java.util.function.Function that takes an
 * integer index. The constructor fixes the target element and a selector number, and each apply
 * call unboxes its argument and routes it either to a getter such as getSkewArray or to an
 * insertNew method. This lets one class stand in for many per-element lambdas.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Function;

public final class CTOvalAccessor implements Function {
    /**
     * Selector values 0 to 28 each have their own case; 29 and every other value, including
     * negatives, reach the default case and read textdata.
     */
    public final int selector;
    public final CTOvalImpl target;

    public CTOvalAccessor(CTOvalImpl cTOvalImpl, int selector) {
        this.selector = selector;
        this.target = cTOvalImpl;
    }

    // Dispatches to the CTOval accessor chosen by the selector.
    @Override
    public final Object apply(Object obj) {
        int selector = this.selector;
        // The argument must be a non-null Integer: any other type throws ClassCastException, and
        // null throws NullPointerException when it is unboxed.
        int index = ((Integer) obj).intValue();
        CTOvalImpl cTOvalImpl = this.target;
        // Getter cases return the existing element at the index, while insertNew cases add a fresh
        // element at that position and return it; for example, selector 2 with index 0 puts a new
        // skew first.
        switch (selector) {
            case 0:
                return cTOvalImpl.getCalloutArray(index);
            case 1:
                return cTOvalImpl.getSkewArray(index);
            case 2:
                return cTOvalImpl.insertNewSkew(index);
            case 3:
                return cTOvalImpl.getExtrusionArray(index);
            case 4:
                return cTOvalImpl.insertNewExtrusion(index);
            case 5:
                return cTOvalImpl.getClippathArray(index);
            case 6:
                return cTOvalImpl.getBorderrightArray(index);
            case 7:
                return cTOvalImpl.insertNewBorderright(index);
            case 8:
                return cTOvalImpl.insertNewClippath(index);
            case 9:
                return cTOvalImpl.getBordertopArray(index);
            case 10:
                return cTOvalImpl.insertNewBordertop(index);
            case 11:
                return cTOvalImpl.getBorderleftArray(index);
            case 12:
                return cTOvalImpl.insertNewBorderleft(index);
            case 13:
                return cTOvalImpl.getSignaturelineArray(index);
            case 14:
                return cTOvalImpl.insertNewSignatureline(index);
            case 15:
                return cTOvalImpl.insertNewCallout(index);
            case 16:
                return cTOvalImpl.getShadowArray(index);
            case 17:
                return cTOvalImpl.insertNewShadow(index);
            case 18:
                return cTOvalImpl.getTextboxArray(index);
            case 19:
                return cTOvalImpl.insertNewTextbox(index);
            case 20:
                return cTOvalImpl.getAnchorlockArray(index);
            case 21:
                return cTOvalImpl.insertNewAnchorlock(index);
            case 22:
                return cTOvalImpl.getStrokeArray(index);
            case 23:
                return cTOvalImpl.insertNewStroke(index);
            case 24:
                return cTOvalImpl.getBorderbottomArray(index);
            case 25:
                return cTOvalImpl.insertNewBorderbottom(index);
            case 26:
                return cTOvalImpl.getTextpathArray(index);
            case 27:
                return cTOvalImpl.insertNewTextpath(index);
            case 28:
                return cTOvalImpl.getWrapArray(index);
            // An unexpected selector lands here too, so a wrong number reads textdata instead of
            // raising an error.
            default:
                return cTOvalImpl.getTextdataArray(index);
        }
    }
}
