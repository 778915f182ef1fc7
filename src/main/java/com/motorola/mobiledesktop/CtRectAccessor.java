/*
 * Adapts one CTRectImpl accessor to java.util.function.Function. The fixed index picks which
 * getXArray or insertNewX method to call, and the Integer argument is the position passed to it.
 * Each instance is bound to a single element kind of one VML rect. A caller can then do positional
 * get or insert work on it through a plain Function.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Function;

public final class CtRectAccessor implements Function {
    /**
     * Values 0 to 28 select the named methods. Any other value, negatives included, falls to
     * getBorderrightArray.
     */
    public final int index;
    public final CTRectImpl rect;

    public CtRectAccessor(CTRectImpl cTRectImpl, int i) {
        this.index = i;
        this.rect = cTRectImpl;
    }

    @Override
    public final Object apply(Object obj) {
        int index = this.index;
        // The argument must be a non-null Integer. Otherwise unboxing throws NullPointerException
        // or the cast throws ClassCastException.
        int intValue = ((Integer) obj).intValue();
        CTRectImpl cTRectImpl = this.rect;
        switch (index) {
            case 0:
                // In XMLBeans-generated types, getXArray(i) returns the existing element at
                // position i, while insertNewX(i) creates a new element there and returns it.
                return cTRectImpl.getImagedataArray(intValue);
            case 1:
                return cTRectImpl.getBordertopArray(intValue);
            case 2:
                return cTRectImpl.insertNewBordertop(intValue);
            case 3:
                return cTRectImpl.getTextboxArray(intValue);
            case 4:
                return cTRectImpl.insertNewTextbox(intValue);
            case 5:
                return cTRectImpl.getWrapArray(intValue);
            case 6:
                return cTRectImpl.getAnchorlockArray(intValue);
            case 7:
                return cTRectImpl.insertNewAnchorlock(intValue);
            case 8:
                return cTRectImpl.insertNewWrap(intValue);
            case 9:
                return cTRectImpl.getShadowArray(intValue);
            case 10:
                return cTRectImpl.insertNewShadow(intValue);
            case 11:
                return cTRectImpl.getExtrusionArray(intValue);
            case 12:
                return cTRectImpl.insertNewExtrusion(intValue);
            case 13:
                return cTRectImpl.getClippathArray(intValue);
            case 14:
                return cTRectImpl.insertNewClippath(intValue);
            case 15:
                return cTRectImpl.insertNewImagedata(intValue);
            case 16:
                return cTRectImpl.getLockArray(intValue);
            case 17:
                return cTRectImpl.insertNewLock(intValue);
            case 18:
                return cTRectImpl.getTextdataArray(intValue);
            case 19:
                return cTRectImpl.insertNewTextdata(intValue);
            case 20:
                return cTRectImpl.getTextpathArray(intValue);
            case 21:
                return cTRectImpl.insertNewTextpath(intValue);
            case 22:
                return cTRectImpl.getBorderleftArray(intValue);
            case 23:
                return cTRectImpl.insertNewBorderleft(intValue);
            case 24:
                return cTRectImpl.getSignaturelineArray(intValue);
            case 25:
                return cTRectImpl.insertNewSignatureline(intValue);
            case 26:
                return cTRectImpl.getClientDataArray(intValue);
            case 27:
                return cTRectImpl.insertNewClientData(intValue);
            case 28:
                return cTRectImpl.getBorderbottomArray(intValue);
            default:
                return cTRectImpl.getBorderrightArray(intValue);
        }
    }
}
