/*
 * Wraps one CTSchemeColorImpl as a Function whose behaviour is fixed at construction by an int
 * selector. apply takes an Integer index and either reads the color-transform child element at
 * that index from one of the object's repeated lists, or inserts a new element of that kind at
 * that index. In both cases it returns the element. Each selector value names one list together
 * with one action, read or insert, so a caller picks the behaviour by passing the matching number.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl;

public final class CTSchemeColorFunction implements Function {
    /**
     * Values 0 through 28 each select one read or one insert. Any other value, negative ones
     * included, selects insertNewSatMod.
     */
    public final int selector;
    public final CTSchemeColorImpl schemeColor;

    public CTSchemeColorFunction(CTSchemeColorImpl cTSchemeColorImpl, int selector) {
        this.selector = selector;
        this.schemeColor = cTSchemeColorImpl;
    }

    @Override
    public final Object apply(Object index) {
        // The argument must be an Integer: any other type throws ClassCastException, and null
        // throws when it is unboxed.
        int intValue = ((Integer) index).intValue();
        int selector = this.selector;
        CTSchemeColorImpl cTSchemeColorImpl = this.schemeColor;
        // The pairs are not in a regular order, so callers must use the exact numbers. For
        // example, lum is read by 0 but inserted by 25, and redOff is read by 5 but inserted by
        // 14. With index 2, selector 3 returns getAlphaModArray(2), the third alpha-mod entry,
        // while selector 4 inserts a new alpha-mod at position 2.
        switch (selector) {
            case 0:
                return cTSchemeColorImpl.getLumArray(intValue);
            case 1:
                return cTSchemeColorImpl.getHueOffArray(intValue);
            case 2:
                return cTSchemeColorImpl.insertNewHueOff(intValue);
            case 3:
                return cTSchemeColorImpl.getAlphaModArray(intValue);
            case 4:
                return cTSchemeColorImpl.insertNewAlphaMod(intValue);
            case 5:
                return cTSchemeColorImpl.getRedOffArray(intValue);
            case 6:
                return cTSchemeColorImpl.getSatArray(intValue);
            case 7:
                return cTSchemeColorImpl.insertNewSat(intValue);
            case 8:
                return cTSchemeColorImpl.getAlphaOffArray(intValue);
            case 9:
                return cTSchemeColorImpl.insertNewAlphaOff(intValue);
            case 10:
                return cTSchemeColorImpl.getGammaArray(intValue);
            case 11:
                return cTSchemeColorImpl.insertNewGamma(intValue);
            case 12:
                return cTSchemeColorImpl.getRedModArray(intValue);
            case 13:
                return cTSchemeColorImpl.insertNewRedMod(intValue);
            case 14:
                return cTSchemeColorImpl.insertNewRedOff(intValue);
            case 15:
                return cTSchemeColorImpl.getBlueModArray(intValue);
            case 16:
                return cTSchemeColorImpl.insertNewBlueMod(intValue);
            case 17:
                return cTSchemeColorImpl.getShadeArray(intValue);
            case 18:
                return cTSchemeColorImpl.insertNewShade(intValue);
            case 19:
                return cTSchemeColorImpl.getInvGammaArray(intValue);
            case 20:
                return cTSchemeColorImpl.insertNewInvGamma(intValue);
            case 21:
                return cTSchemeColorImpl.getBlueArray(intValue);
            case 22:
                return cTSchemeColorImpl.insertNewBlue(intValue);
            case 23:
                return cTSchemeColorImpl.getAlphaArray(intValue);
            case 24:
                return cTSchemeColorImpl.insertNewAlpha(intValue);
            case 25:
                return cTSchemeColorImpl.insertNewLum(intValue);
            case 26:
                return cTSchemeColorImpl.getBlueOffArray(intValue);
            case 27:
                return cTSchemeColorImpl.insertNewBlueOff(intValue);
            case 28:
                return cTSchemeColorImpl.getSatModArray(intValue);
            // Covers 29 and every other value outside 0 to 28, so an unexpected selector inserts a
            // satMod element.
            default:
                return cTSchemeColorImpl.insertNewSatMod(intValue);
        }
    }
}
