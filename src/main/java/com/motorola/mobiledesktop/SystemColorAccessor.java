/*
 * Adapts one of 26 child-element calls on a CTSystemColorImpl to a java.util.function.Function
 * that takes an Integer index, chosen by a selector fixed at construction. Depending on the
 * selector, apply either returns the existing child at that index or inserts a new child there and
 * returns it. So the same class can be passed wherever an index-to-element function is expected.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl;

public final class SystemColorAccessor implements Function {
    public final int selector;
    public final CTSystemColorImpl colorImpl;

    public SystemColorAccessor(CTSystemColorImpl cTSystemColorImpl, int i) {
        this.selector = i;
        this.colorImpl = cTSystemColorImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.selector;
        // The argument must be an Integer: null fails unboxing with a NullPointerException, and
        // any other type throws a ClassCastException.
        int intValue = ((Integer) obj).intValue();
        CTSystemColorImpl colorImpl = this.colorImpl;
        // Getters and inserters do not alternate strictly: 8 reads hue offsets, 9 reads red
        // modulation, and the hue-offset insert sits at 17.
        switch (i) {
            case 0:
                return colorImpl.getInvGammaArray(intValue);
            case 1:
                return colorImpl.insertNewInvGamma(intValue);
            case 2:
                return colorImpl.getHueModArray(intValue);
            case 3:
                return colorImpl.insertNewHueMod(intValue);
            case 4:
                return colorImpl.getBlueOffArray(intValue);
            case 5:
                return colorImpl.insertNewBlueOff(intValue);
            case 6:
                return colorImpl.getAlphaModArray(intValue);
            case 7:
                return colorImpl.insertNewAlphaMod(intValue);
            case 8:
                return colorImpl.getHueOffArray(intValue);
            case 9:
                return colorImpl.getRedModArray(intValue);
            case 10:
                return colorImpl.insertNewRedMod(intValue);
            case 11:
                return colorImpl.getRedArray(intValue);
            case 12:
                return colorImpl.insertNewRed(intValue);
            case 13:
                return colorImpl.getInvArray(intValue);
            case 14:
                return colorImpl.insertNewInv(intValue);
            case 15:
                return colorImpl.getAlphaOffArray(intValue);
            case 16:
                return colorImpl.insertNewAlphaOff(intValue);
            case 17:
                return colorImpl.insertNewHueOff(intValue);
            case 18:
                return colorImpl.getSatOffArray(intValue);
            case 19:
                return colorImpl.insertNewSatOff(intValue);
            case 20:
                return colorImpl.getLumModArray(intValue);
            case 21:
                return colorImpl.insertNewLumMod(intValue);
            case 22:
                return colorImpl.getGreenArray(intValue);
            case 23:
                return colorImpl.insertNewGreen(intValue);
            case 24:
                return colorImpl.getGreenOffArray(intValue);
            // Selector 25 and every value outside 0 to 24 insert a new green offset.
            default:
                return colorImpl.insertNewGreenOff(intValue);
        }
    }
}
