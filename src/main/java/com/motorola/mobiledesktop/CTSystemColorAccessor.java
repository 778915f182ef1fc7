/*
 * Adapts one CTSystemColorImpl to a java.util.function.Function, so a caller can pass an
 * index-based getter or inserter of one color child element as a plain function. The selector
 * fixed at construction picks the one method that apply forwards to. The argument is cast to
 * Integer and unboxed as the index. Getter cases return the child already at that index, and
 * insertNew cases create a child there and return it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl;

public final class CTSystemColorAccessor implements Function {
    public final CTSystemColorImpl target;
    /**
     * Picks the method apply calls: 0 to 28 each map to one method, and any other value, including
     * a negative one, falls to the default, insertNewRedOff.
     */
    public final int selector;

    public CTSystemColorAccessor(CTSystemColorImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object apply(Object value) {
        // The argument is cast to Integer before unboxing, so a non-Integer argument throws
        // ClassCastException and null throws NullPointerException. For example, selector 2 with
        // argument 0 calls target.insertNewHue(0) and returns the new element.
        switch (selector) {
            case 0:
                return target.getCompArray((Integer) value);
            case 1:
                return target.getHueArray((Integer) value);
            case 2:
                return target.insertNewHue((Integer) value);
            case 3:
                return target.getSatModArray((Integer) value);
            case 4:
                return target.insertNewSatMod((Integer) value);
            case 5:
                return target.getBlueModArray((Integer) value);
            case 6:
                return target.getBlueArray((Integer) value);
            case 7:
                return target.insertNewBlue((Integer) value);
            case 8:
                return target.getSatArray((Integer) value);
            case 9:
                return target.insertNewSat((Integer) value);
            case 10:
                return target.getLumArray((Integer) value);
            case 11:
                return target.insertNewLum((Integer) value);
            case 12:
                return target.getLumOffArray((Integer) value);
            case 13:
                return target.insertNewLumOff((Integer) value);
            case 14:
                return target.insertNewBlueMod((Integer) value);
            case 15:
                return target.getGrayArray((Integer) value);
            case 16:
                return target.insertNewGray((Integer) value);
            case 17:
                return target.getAlphaArray((Integer) value);
            case 18:
                return target.insertNewAlpha((Integer) value);
            case 19:
                return target.getGreenModArray((Integer) value);
            case 20:
                return target.insertNewGreenMod((Integer) value);
            case 21:
                return target.getTintArray((Integer) value);
            case 22:
                return target.insertNewTint((Integer) value);
            case 23:
                return target.getGammaArray((Integer) value);
            case 24:
                return target.insertNewGamma((Integer) value);
            case 25:
                return target.insertNewComp((Integer) value);
            case 26:
                return target.getShadeArray((Integer) value);
            case 27:
                return target.insertNewShade((Integer) value);
            case 28:
                return target.getRedOffArray((Integer) value);
            // Reached for every selector outside 0 to 28, for example 29 or -1.
            default:
                return target.insertNewRedOff((Integer) value);
        }
    }
}
