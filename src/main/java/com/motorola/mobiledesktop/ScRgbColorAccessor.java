/*
 * Exposes one indexed operation on an scRGB color element as a Function from an index to a child
 * element. The action code, fixed at construction, selects which child list is read with a
 * get…Array(index) call or extended with an insertNew…(index) call. The lists cover alpha, hue,
 * saturation, luminance, color offsets and modulations, gamma, complement, inverse and shade.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl;

public final class ScRgbColorAccessor implements Function {
    /**
     * Codes 0 to 28 map to the cases below; any other value, including negatives or 29 and above,
     * inserts a new shade element.
     */
    public final int action;
    public final CTScRgbColorImpl impl;

    public ScRgbColorAccessor(CTScRgbColorImpl cTScRgbColorImpl, int action) {
        this.action = action;
        this.impl = cTScRgbColorImpl;
    }

    @Override
    public final Object apply(Object index) {
        switch (this.action) {
            // No parity rule holds: 0 reads greenOff but its insert is 25, 5 reads sat but its
            // insert is 14, and 1 and 2 read and insert redOff.
            case 0:
                return this.impl.getGreenOffArray(((Integer) index).intValue());
            case 1:
                return this.impl.getRedOffArray(((Integer) index).intValue());
            case 2:
                // Insert cases add a new child at the given position and return it; get cases
                // return the existing child at that position.
                return this.impl.insertNewRedOff(((Integer) index).intValue());
            case 3:
                return this.impl.getInvArray(((Integer) index).intValue());
            case 4:
                return this.impl.insertNewInv(((Integer) index).intValue());
            case 5:
                return this.impl.getSatArray(((Integer) index).intValue());
            case 6:
                return this.impl.getHueModArray(((Integer) index).intValue());
            case 7:
                return this.impl.insertNewHueMod(((Integer) index).intValue());
            case 8:
                return this.impl.getLumArray(((Integer) index).intValue());
            case 9:
                return this.impl.insertNewLum(((Integer) index).intValue());
            case 10:
                return this.impl.getBlueOffArray(((Integer) index).intValue());
            case 11:
                return this.impl.insertNewBlueOff(((Integer) index).intValue());
            case 12:
                return this.impl.getAlphaArray(((Integer) index).intValue());
            case 13:
                return this.impl.insertNewAlpha(((Integer) index).intValue());
            case 14:
                return this.impl.insertNewSat(((Integer) index).intValue());
            case 15:
                return this.impl.getAlphaModArray(((Integer) index).intValue());
            case 16:
                return this.impl.insertNewAlphaMod(((Integer) index).intValue());
            case 17:
                return this.impl.getHueOffArray(((Integer) index).intValue());
            case 18:
                return this.impl.insertNewHueOff(((Integer) index).intValue());
            case 19:
                return this.impl.getInvGammaArray(((Integer) index).intValue());
            case 20:
                return this.impl.insertNewInvGamma(((Integer) index).intValue());
            case 21:
                return this.impl.getGreenModArray(((Integer) index).intValue());
            case 22:
                return this.impl.insertNewGreenMod(((Integer) index).intValue());
            case 23:
                return this.impl.getCompArray(((Integer) index).intValue());
            case 24:
                return this.impl.insertNewComp(((Integer) index).intValue());
            case 25:
                return this.impl.insertNewGreenOff(((Integer) index).intValue());
            case 26:
                return this.impl.getLumOffArray(((Integer) index).intValue());
            case 27:
                return this.impl.insertNewLumOff(((Integer) index).intValue());
            case 28:
                return this.impl.getShadeArray(((Integer) index).intValue());
            default:
                return this.impl.insertNewShade(((Integer) index).intValue());
        }
    }
}
