/*
 * Writes one element of an indexed color-transform list on an scRGB color element. accept takes an
 * Integer index and a value and forwards them to the setter picked by the type code fixed at
 * construction. One instance therefore serves a single transform kind, and a value of a type other
 * than the one that setter expects throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTComplementTransform;
import org.openxmlformats.schemas.drawingml.x2006.main.CTFixedPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveFixedAngle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveFixedPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositivePercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl;

public final class ColorTransformSetter implements BiConsumer {
    public final CTScRgbColorImpl color;
    /**
     * Selects the setter. Codes 0 to 21 each map to one transform, and every other value, negative
     * ones included, falls to alpha offset.
     */
    public final int type;

    public ColorTransformSetter(CTScRgbColorImpl color, int type) {
        this.type = type;
        this.color = color;
    }

    @Override
    public final void accept(Object index, Object value) {

        // Unboxing means a null index throws NullPointerException before any setter runs. For
        // example, type 3 with index 2 sets the sat element at position 2.
        int integer = ((Integer) index).intValue();
        // Most cases take a CTPercentage value. Cases 1 and 6 take CTPositivePercentage; 5, 11 and
        // 14 take CTPositiveFixedPercentage; 9 takes CTComplementTransform; 15 takes
        // CTPositiveFixedAngle; the default takes CTFixedPercentage.
        switch (this.type) {
            case 0:
                this.color.setRedOffArray(integer, (CTPercentage) value);
                return;
            case 1:
                this.color.setHueModArray(integer, (CTPositivePercentage) value);
                return;
            case 2:
                this.color.setLumArray(integer, (CTPercentage) value);
                return;
            case 3:
                this.color.setSatArray(integer, (CTPercentage) value);
                return;
            case 4:
                this.color.setBlueOffArray(integer, (CTPercentage) value);
                return;
            case 5:
                this.color.setAlphaArray(integer, (CTPositiveFixedPercentage) value);
                return;
            case 6:
                this.color.setAlphaModArray(integer, (CTPositivePercentage) value);
                return;
            case 7:
                this.color.setGreenOffArray(integer, (CTPercentage) value);
                return;
            case 8:
                this.color.setGreenModArray(integer, (CTPercentage) value);
                return;
            case 9:
                this.color.setCompArray(integer, (CTComplementTransform) value);
                return;
            case 10:
                this.color.setLumOffArray(integer, (CTPercentage) value);
                return;
            case 11:
                this.color.setShadeArray(integer, (CTPositiveFixedPercentage) value);
                return;
            case 12:
                this.color.setSatModArray(integer, (CTPercentage) value);
                return;
            case 13:
                this.color.setBlueModArray(integer, (CTPercentage) value);
                return;
            case 14:
                this.color.setTintArray(integer, (CTPositiveFixedPercentage) value);
                return;
            case 15:
                this.color.setHueArray(integer, (CTPositiveFixedAngle) value);
                return;
            case 16:
                this.color.setBlueArray(integer, (CTPercentage) value);
                return;
            case 17:
                this.color.setSatOffArray(integer, (CTPercentage) value);
                return;
            case 18:
                this.color.setRedModArray(integer, (CTPercentage) value);
                return;
            case 19:
                this.color.setGreenArray(integer, (CTPercentage) value);
                return;
            case 20:
                this.color.setLumModArray(integer, (CTPercentage) value);
                return;
            case 21:
                this.color.setRedArray(integer, (CTPercentage) value);
                return;
            // Reached for any code outside 0 to 21. Such a code still writes, provided the value
            // is a CTFixedPercentage.
            default:
                this.color.setAlphaOffArray(integer, (CTFixedPercentage) value);
                return;
        }
    }
}
