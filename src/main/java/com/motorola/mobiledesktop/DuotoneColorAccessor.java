/*
 * Turns one colour-list call on a CTDuotoneEffectImpl into a Function over an Integer index. The
 * selector fixed at construction picks among twelve calls: get-at-index or insert-new-at-index for
 * each of six colour kinds (HSL, system, scRGB, preset, sRGB, scheme). One class can then serve
 * every colour kind through a single Function type.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDuotoneEffectImpl;

public final class DuotoneColorAccessor implements Function {
    /**
     * Values 0 to 10 map to fixed calls, and any other value, negative ones included, falls
     * through to insertNewSchemeClr.
     */
    public final int selector;
    public final CTDuotoneEffectImpl effect;

    public DuotoneColorAccessor(CTDuotoneEffectImpl cTDuotoneEffectImpl, int i) {
        this.selector = i;
        this.effect = cTDuotoneEffectImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The argument must be a non-null Integer, or unboxing throws. For example, selector 7
        // with argument 2 returns getSrgbClrArray(2), and selector 8 with 2 returns a new sRGB
        // colour inserted at index 2.
        switch (this.selector) {
            case 0:
                return this.effect.getHslClrArray(((Integer) obj).intValue());
            case 1:
                return this.effect.getSysClrArray(((Integer) obj).intValue());
            case 2:
                return this.effect.insertNewSysClr(((Integer) obj).intValue());
            case 3:
                return this.effect.getScrgbClrArray(((Integer) obj).intValue());
            case 4:
                return this.effect.insertNewScrgbClr(((Integer) obj).intValue());
            case 5:
                return this.effect.getPrstClrArray(((Integer) obj).intValue());
            case 6:
                return this.effect.insertNewPrstClr(((Integer) obj).intValue());
            case 7:
                return this.effect.getSrgbClrArray(((Integer) obj).intValue());
            case 8:
                return this.effect.insertNewSrgbClr(((Integer) obj).intValue());
            case 9:
                return this.effect.insertNewHslClr(((Integer) obj).intValue());
            case 10:
                return this.effect.getSchemeClrArray(((Integer) obj).intValue());
            default:
                return this.effect.insertNewSchemeClr(((Integer) obj).intValue());
        }
    }
}
