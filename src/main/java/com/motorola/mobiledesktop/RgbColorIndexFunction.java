/*
 * Maps an Integer position to a color-transform child of a CTSRgbColorImpl. The selector fixed at
 * construction chooses both the child type and whether to fetch the existing element at that
 * position or insert a new one there. This lets the bound color object be used wherever a
 * java.util.function.Function is expected.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl;

/**
 * Function that gets or inserts a color transform element of a CTSRgbColorImpl at the given index.
 */
public final class RgbColorIndexFunction implements Function {
    /**
     * Despite its name this is a selector among the 30 accessor cases, not an element position;
     * the position arrives as the argument to apply.
     */
    public final int index;
    public final CTSRgbColorImpl rgbColor;

    public RgbColorIndexFunction(CTSRgbColorImpl rgbColor, int index) {
        this.index = index;
        this.rgbColor = rgbColor;
    }

    @Override
    public final Object apply(Object it) {
        // Selectors 0 to 28 each map to one accessor, and any other value, including negatives,
        // inserts a new blueMod element. Get and insert pairs are not adjacent: 5 gets a red
        // element while 14 inserts one, and 0 gets inv while 25 inserts it.
        switch (this.index) {
            case 0:
                // The argument must be an Integer, since a null or another type fails on the cast
                // or unboxing.
                return this.rgbColor.getInvArray((Integer) it);
            case 1:
                return this.rgbColor.getHueModArray((Integer) it);
            case 2:
                return this.rgbColor.insertNewHueMod((Integer) it);
            case 3:
                return this.rgbColor.getBlueOffArray((Integer) it);
            case 4:
                return this.rgbColor.insertNewBlueOff((Integer) it);
            case 5:
                return this.rgbColor.getRedArray((Integer) it);
            case 6:
                return this.rgbColor.getGammaArray((Integer) it);
            case 7:
                return this.rgbColor.insertNewGamma((Integer) it);
            case 8:
                return this.rgbColor.getGreenOffArray((Integer) it);
            case 9:
                return this.rgbColor.insertNewGreenOff((Integer) it);
            case 10:
                return this.rgbColor.getLumOffArray((Integer) it);
            case 11:
                return this.rgbColor.insertNewLumOff((Integer) it);
            case 12:
                return this.rgbColor.getBlueArray((Integer) it);
            case 13:
                return this.rgbColor.insertNewBlue((Integer) it);
            case 14:
                return this.rgbColor.insertNewRed((Integer) it);
            case 15:
                return this.rgbColor.getSatModArray((Integer) it);
            case 16:
                return this.rgbColor.insertNewSatMod((Integer) it);
            case 17:
                return this.rgbColor.getGrayArray((Integer) it);
            case 18:
                return this.rgbColor.insertNewGray((Integer) it);
            case 19:
                return this.rgbColor.getGreenArray((Integer) it);
            case 20:
                return this.rgbColor.insertNewGreen((Integer) it);
            case 21:
                return this.rgbColor.getLumModArray((Integer) it);
            case 22:
                return this.rgbColor.insertNewLumMod((Integer) it);
            case 23:
                return this.rgbColor.getInvGammaArray((Integer) it);
            case 24:
                return this.rgbColor.insertNewInvGamma((Integer) it);
            case 25:
                return this.rgbColor.insertNewInv((Integer) it);
            case 26:
                return this.rgbColor.getAlphaModArray((Integer) it);
            case 27:
                return this.rgbColor.insertNewAlphaMod((Integer) it);
            case 28:
                return this.rgbColor.getBlueModArray((Integer) it);
            default:
                return this.rgbColor.insertNewBlueMod((Integer) it);
        }
    }
}
