/*
 * Turns one setter of a DrawingML system color into a BiConsumer taking a position and a transform
 * element. The constructor fixes which of 23 transform lists the instance writes to. Each accept
 * call unboxes the position, casts the second argument to the element type that setter expects,
 * and replaces the entry at that position on the held color. Indexes 0 to 21 each have their own
 * case, and any other index falls through to the green offset setter.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTComplementTransform;
import org.openxmlformats.schemas.drawingml.x2006.main.CTFixedPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveFixedAngle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveFixedPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositivePercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl;

public final class ColorTransformSetter3 implements BiConsumer {
    /**
     * Picks the setter: for example 0 is hue, 7 is alpha, 9 is complement and 17 is red, while 22
     * or any value outside 0 to 21, negatives included, selects green offset.
     */
    public final int index;
    /**
     * Every accept call changes this one color object in place, so all instances built on the same
     * color write into the same element lists.
     */
    public final CTSystemColorImpl color;

    public ColorTransformSetter3(CTSystemColorImpl cTSystemColorImpl, int i) {
        this.index = i;
        this.color = cTSystemColorImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        // The first argument must be an Integer. A null value throws NullPointerException on
        // unboxing, and any other type throws ClassCastException before any setter runs.
        int intValue = ((Integer) obj).intValue();
        // The cast type changes from case to case. Hue takes an angle, alpha offset takes a fixed
        // percentage, and alpha, tint and shade take a positive fixed percentage. Hue mod and
        // alpha mod take a positive percentage, comp takes a complement transform, and the rest
        // take a plain percentage. A value of the wrong type throws ClassCastException.
        switch (this.index) {
            case 0:
                // Hue is the only case that takes an angle rather than a percentage.
                CTPositiveFixedAngle cTPositiveFixedAngle = (CTPositiveFixedAngle) obj2;
                this.color.setHueArray(intValue, cTPositiveFixedAngle);
                return;
            case 1:
                CTPercentage cTPercentage = (CTPercentage) obj2;
                this.color.setSatModArray(intValue, cTPercentage);
                return;
            case 2:
                CTPercentage cTPercentage2 = (CTPercentage) obj2;
                this.color.setBlueArray(intValue, cTPercentage2);
                return;
            case 3:
                CTPercentage cTPercentage3 = (CTPercentage) obj2;
                this.color.setSatArray(intValue, cTPercentage3);
                return;
            case 4:
                CTPercentage cTPercentage4 = (CTPercentage) obj2;
                this.color.setBlueModArray(intValue, cTPercentage4);
                return;
            case 5:
                CTPercentage cTPercentage5 = (CTPercentage) obj2;
                this.color.setLumArray(intValue, cTPercentage5);
                return;
            case 6:
                CTPercentage cTPercentage6 = (CTPercentage) obj2;
                this.color.setLumOffArray(intValue, cTPercentage6);
                return;
            case 7:
                // Alpha, tint and shade share this positive fixed percentage type.
                CTPositiveFixedPercentage cTPositiveFixedPercentage = (CTPositiveFixedPercentage) obj2;
                this.color.setAlphaArray(intValue, cTPositiveFixedPercentage);
                return;
            case 8:
                CTPercentage cTPercentage7 = (CTPercentage) obj2;
                this.color.setGreenModArray(intValue, cTPercentage7);
                return;
            case 9:
                // The complement transform carries no percentage value, yet it is still written by
                // position like the other lists.
                CTComplementTransform cTComplementTransform = (CTComplementTransform) obj2;
                this.color.setCompArray(intValue, cTComplementTransform);
                return;
            case 10:
                CTPositiveFixedPercentage cTPositiveFixedPercentage2 = (CTPositiveFixedPercentage) obj2;
                this.color.setTintArray(intValue, cTPositiveFixedPercentage2);
                return;
            case 11:
                CTPositiveFixedPercentage cTPositiveFixedPercentage3 = (CTPositiveFixedPercentage) obj2;
                this.color.setShadeArray(intValue, cTPositiveFixedPercentage3);
                return;
            case 12:
                CTPercentage cTPercentage8 = (CTPercentage) obj2;
                this.color.setRedOffArray(intValue, cTPercentage8);
                return;
            case 13:
                // Only hue mod and alpha mod use the positive percentage type.
                CTPositivePercentage cTPositivePercentage = (CTPositivePercentage) obj2;
                this.color.setHueModArray(intValue, cTPositivePercentage);
                return;
            case 14:
                CTPercentage cTPercentage9 = (CTPercentage) obj2;
                this.color.setBlueOffArray(intValue, cTPercentage9);
                return;
            case 15:
                CTPositivePercentage cTPositivePercentage2 = (CTPositivePercentage) obj2;
                this.color.setAlphaModArray(intValue, cTPositivePercentage2);
                return;
            case 16:
                CTPercentage cTPercentage10 = (CTPercentage) obj2;
                this.color.setRedModArray(intValue, cTPercentage10);
                return;
            case 17:
                CTPercentage cTPercentage11 = (CTPercentage) obj2;
                this.color.setRedArray(intValue, cTPercentage11);
                return;
            case 18:
                // Alpha offset is the only case that takes a fixed percentage, which is different
                // from the positive fixed type alpha uses.
                CTFixedPercentage cTFixedPercentage = (CTFixedPercentage) obj2;
                this.color.setAlphaOffArray(intValue, cTFixedPercentage);
                return;
            case 19:
                CTPercentage cTPercentage12 = (CTPercentage) obj2;
                this.color.setSatOffArray(intValue, cTPercentage12);
                return;
            case 20:
                CTPercentage cTPercentage13 = (CTPercentage) obj2;
                this.color.setLumModArray(intValue, cTPercentage13);
                return;
            case 21:
                CTPercentage cTPercentage14 = (CTPercentage) obj2;
                this.color.setGreenArray(intValue, cTPercentage14);
                return;
            // This branch also catches any index outside 0 to 21, so a bad index writes green
            // offset instead of failing.
            default:
                CTPercentage cTPercentage15 = (CTPercentage) obj2;
                this.color.setGreenOffArray(intValue, cTPercentage15);
                return;
        }
    }
}
