/*
 * Removes one colour-transform child element from a DrawingML preset colour (XMLBeans
 * `CTPresetColorImpl`) as a `Consumer`. The target colour and an integer kind code are fixed when
 * the instance is built. Each `accept` call unboxes its argument as the index of the element to
 * remove. It then calls the matching `remove...` method on the colour. Passing the same instance
 * to code that yields several indexes therefore removes each of them from the same list.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

public final class ColorModRemover implements Consumer {
    /**
     * Kind code from 0 to 26; each code maps to one child list, such as 0 to greenMod, 7 to shade
     * and 26 to invGamma.
     */
    public final int modType;
    public final CTPresetColorImpl color;

    public ColorModRemover(CTPresetColorImpl presetColor, int type) {
        this.modType = type;
        this.color = presetColor;
    }

    @Override
    public final void accept(Object obj) {
        int modType2 = this.modType;
        // The argument must be a non-null `Integer`: null fails on unboxing with
        // `NullPointerException`, and any other type fails with `ClassCastException`.
        int value = ((Integer) obj).intValue();
        CTPresetColorImpl ctPreset = this.color;

        switch (modType2) {
            case 0:
                ctPreset.removeGreenMod(value);
                break;
            case 1:
                ctPreset.removeHueMod(value);
                break;
            case 2:
                ctPreset.removeRedMod(value);
                break;
            case 3:
                ctPreset.removeInv(value);
                break;
            case 4:
                ctPreset.removeBlueMod(value);
                break;
            case 5:
                ctPreset.removeAlphaOff(value);
                break;
            case 6:
                ctPreset.removeGamma(value);
                break;
            case 7:
                ctPreset.removeShade(value);
                break;
            case 8:
                ctPreset.removeGreen(value);
                break;
            case 9:
                ctPreset.removeLum(value);
                break;
            case 10:
                ctPreset.removeHueOff(value);
                break;
            case 11:
                ctPreset.removeTint(value);
                break;
            case 12:
                ctPreset.removeRedOff(value);
                break;
            case 13:
                ctPreset.removeBlue(value);
                break;
            case 14:
                ctPreset.removeAlpha(value);
                break;
            case 15:
                ctPreset.removeSat(value);
                break;
            case 16:
                ctPreset.removeSatOff(value);
                break;
            case 17:
                ctPreset.removeComp(value);
                break;
            case 18:
                ctPreset.removeGray(value);
                break;
            case 19:
                ctPreset.removeGreenOff(value);
                break;
            case 20:
                ctPreset.removeLumOff(value);
                break;
            case 21:
                ctPreset.removeHue(value);
                break;
            case 22:
                ctPreset.removeLumMod(value);
                break;
            case 23:
                ctPreset.removeAlphaMod(value);
                break;
            case 24:
                ctPreset.removeRed(value);
                break;
            case 25:
                ctPreset.removeBlueOff(value);
                break;
            case 26:
                ctPreset.removeInvGamma(value);
                break;
            // Every code outside 0 to 26 lands here, so both 27 and -1 remove a satMod element.
            default:
                ctPreset.removeSatMod(value);
                break;
        }
    }
}
