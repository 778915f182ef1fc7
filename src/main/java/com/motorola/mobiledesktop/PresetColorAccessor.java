/*
 * Maps an integer index to one child element of a preset color, with op choosing both which child
 * kind is touched and whether the element at that index is fetched or a new one is inserted there.
 * Most get and insert operations for one kind sit on adjacent op values, but blue offset is split
 * between 8 and 17, and saturation modulation inserts through the default branch.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

public final class PresetColorAccessor implements Function {
    /**
     * Fixed per instance, so one accessor always performs a single operation.
     */
    public final int op;
    public final CTPresetColorImpl color;

    public PresetColorAccessor(
            CTPresetColorImpl color,
            int op) {
        this.op = op;
        this.color = color;
    }

    @Override
    public Object apply(Object input) {
        int op = this.op;
        // The input must be a boxed Integer; null fails on unboxing and other types fail on the
        // cast.
        int index = (Integer) input;
        CTPresetColorImpl color = this.color;
        switch (op) {
            case 0:
                return color.getSatArray(index);
            case 1:
                return color.insertNewSat(index);
            case 2:
                return color.getSatOffArray(index);
            case 3:
                return color.insertNewSatOff(index);
            case 4:
                return color.getCompArray(index);
            case 5:
                return color.insertNewComp(index);
            case 6:
                return color.getGrayArray(index);
            case 7:
                return color.insertNewGray(index);
            case 8:
                return color.getBlueOffArray(index);
            case 9:
                return color.getGreenOffArray(index);
            case 10:
                return color.insertNewGreenOff(index);
            case 11:
                return color.getLumOffArray(index);
            case 12:
                return color.insertNewLumOff(index);
            case 13:
                return color.getHueArray(index);
            case 14:
                return color.insertNewHue(index);
            case 15:
                return color.getLumModArray(index);
            case 16:
                return color.insertNewLumMod(index);
            case 17:
                return color.insertNewBlueOff(index);
            case 18:
                return color.getAlphaModArray(index);
            case 19:
                return color.insertNewAlphaMod(index);
            case 20:
                return color.getRedArray(index);
            case 21:
                return color.insertNewRed(index);
            case 22:
                return color.getInvGammaArray(index);
            case 23:
                return color.insertNewInvGamma(index);
            case 24:
                return color.getSatModArray(index);
            // Op 25 and every value outside 0 to 24, negatives included, insert a saturation
            // modulation element.
            default:
                return color.insertNewSatMod(index);
        }
    }
}
