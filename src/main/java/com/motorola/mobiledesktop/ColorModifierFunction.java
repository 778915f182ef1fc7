/*
 * Adapts one indexed list accessor of an XMLBeans sRGB color element to
 * java.util.function.Function. The fixed index chooses the list: hue, hue offset, saturation,
 * saturation offset, luminance, comp, alpha, alpha offset, tint, shade, red modulation or offset,
 * or green modulation. It also decides whether apply fetches the element at the given position or
 * inserts a new one there.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl;

public final class ColorModifierFunction
implements Function {
    /**
     * Selector from 0 to 24; any other value takes the default insertNewRedOff branch.
     */
    public final int index;
    public final CTSRgbColorImpl color;

    public ColorModifierFunction(CTSRgbColorImpl cTSRgbColorImpl, int n) {
        this.index = n;
        this.color = cTSRgbColorImpl;
    }

    /**
     * The argument must be an Integer position, and a null fails on unboxing. Getters and
     * inserters mostly alternate, but 8 gets comp while 17 inserts it, and 24 gets redOff while
     * the default inserts it. Example: index 4 with argument 2 returns getSatArray(2), the third
     * sat element.
     */
    @Override
    public final Object apply(Object object) {
        int n = this.index;
        int n2 = (Integer) object;
        CTSRgbColorImpl cTSRgbColorImpl = this.color;
        switch (n) {
            case 0: {
                return cTSRgbColorImpl.getHueOffArray(n2);
            }
            case 1: {
                return cTSRgbColorImpl.insertNewHueOff(n2);
            }
            case 2: {
                return cTSRgbColorImpl.getGreenModArray(n2);
            }
            case 3: {
                return cTSRgbColorImpl.insertNewGreenMod(n2);
            }
            case 4: {
                return cTSRgbColorImpl.getSatArray(n2);
            }
            case 5: {
                return cTSRgbColorImpl.insertNewSat(n2);
            }
            case 6: {
                return cTSRgbColorImpl.getLumArray(n2);
            }
            case 7: {
                return cTSRgbColorImpl.insertNewLum(n2);
            }
            case 8: {
                return cTSRgbColorImpl.getCompArray(n2);
            }
            case 9: {
                return cTSRgbColorImpl.getHueArray(n2);
            }
            case 10: {
                return cTSRgbColorImpl.insertNewHue(n2);
            }
            case 11: {
                return cTSRgbColorImpl.getAlphaArray(n2);
            }
            case 12: {
                return cTSRgbColorImpl.insertNewAlpha(n2);
            }
            case 13: {
                return cTSRgbColorImpl.getTintArray(n2);
            }
            case 14: {
                return cTSRgbColorImpl.insertNewTint(n2);
            }
            case 15: {
                return cTSRgbColorImpl.getAlphaOffArray(n2);
            }
            case 16: {
                return cTSRgbColorImpl.insertNewAlphaOff(n2);
            }
            case 17: {
                return cTSRgbColorImpl.insertNewComp(n2);
            }
            case 18: {
                return cTSRgbColorImpl.getShadeArray(n2);
            }
            case 19: {
                return cTSRgbColorImpl.insertNewShade(n2);
            }
            case 20: {
                return cTSRgbColorImpl.getRedModArray(n2);
            }
            case 21: {
                return cTSRgbColorImpl.insertNewRedMod(n2);
            }
            case 22: {
                return cTSRgbColorImpl.getSatOffArray(n2);
            }
            case 23: {
                return cTSRgbColorImpl.insertNewSatOff(n2);
            }
            case 24: {
                return cTSRgbColorImpl.getRedOffArray(n2);
            }
        }
        return cTSRgbColorImpl.insertNewRedOff(n2);
    }
}
