/*
 * Writes one indexed child of an OOXML sRGB color element, with the type field choosing which
 * transform array is set. A caller keeps one instance per transform kind and passes (Integer
 * index, element) pairs; accept unboxes the index and casts the value to the schema type that
 * setter takes. Codes 0 to 21 each select one setter, and every other code falls to
 * setRedOffArray.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTComplementTransform;
import org.openxmlformats.schemas.drawingml.x2006.main.CTFixedPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveFixedAngle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveFixedPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositivePercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl;

/**
 * The raw BiConsumer lets callers pass untyped pairs, so type errors show up only as casts inside
 * accept.
 */
public final class ColorTransformSetter2 implements BiConsumer {
    public final CTSRgbColorImpl color;
    public final int type;

    public ColorTransformSetter2(CTSRgbColorImpl color, int type) {
        this.type = type;
        this.color = color;
    }

    @Override
    public final void accept(Object index, Object value) {
        int i = this.type;
        // The index must be an Integer: null throws NullPointerException on unboxing, and any
        // other type throws ClassCastException.
        int idx = ((Integer) index).intValue();
        // The value's cast varies by case. Hue takes CTPositiveFixedAngle; alpha, tint and shade
        // take CTPositiveFixedPercentage; alphaOff takes CTFixedPercentage; hueMod and alphaMod
        // take CTPositivePercentage; comp takes CTComplementTransform; the rest take CTPercentage.
        // A mismatched value throws ClassCastException.
        switch (i) {
            case 0:
                this.color.setHueModArray(idx, (CTPositivePercentage) value);
                break;
            case 1:
                this.color.setBlueOffArray(idx, (CTPercentage) value);
                break;
            case 2:
                this.color.setGreenOffArray(idx, (CTPercentage) value);
                break;
            case 3:
                this.color.setRedArray(idx, (CTPercentage) value);
                break;
            case 4:
                this.color.setLumOffArray(idx, (CTPercentage) value);
                break;
            case 5:
                this.color.setBlueArray(idx, (CTPercentage) value);
                break;
            case 6:
                this.color.setSatModArray(idx, (CTPercentage) value);
                break;
            case 7:
                this.color.setGreenArray(idx, (CTPercentage) value);
                break;
            case 8:
                this.color.setLumModArray(idx, (CTPercentage) value);
                break;
            case 9:
                this.color.setAlphaModArray(idx, (CTPositivePercentage) value);
                break;
            case 10:
                this.color.setBlueModArray(idx, (CTPercentage) value);
                break;
            case 11:
                this.color.setGreenModArray(idx, (CTPercentage) value);
                break;
            case 12:
                this.color.setSatArray(idx, (CTPercentage) value);
                break;
            case 13:
                this.color.setLumArray(idx, (CTPercentage) value);
                break;
            case 14:
                this.color.setHueArray(idx, (CTPositiveFixedAngle) value);
                break;
            case 15:
                this.color.setAlphaArray(idx, (CTPositiveFixedPercentage) value);
                break;
            case 16:
                this.color.setCompArray(idx, (CTComplementTransform) value);
                break;
            case 17:
                this.color.setTintArray(idx, (CTPositiveFixedPercentage) value);
                break;
            case 18:
                this.color.setAlphaOffArray(idx, (CTFixedPercentage) value);
                break;
            case 19:
                this.color.setShadeArray(idx, (CTPositiveFixedPercentage) value);
                break;
            case 20:
                this.color.setRedModArray(idx, (CTPercentage) value);
                break;
            case 21:
                this.color.setSatOffArray(idx, (CTPercentage) value);
                break;
            // Covers every code outside 0 to 21, so type 22 and type -1 both set redOff.
            default:
                this.color.setRedOffArray(idx, (CTPercentage) value);
                break;
        }
    }
}
