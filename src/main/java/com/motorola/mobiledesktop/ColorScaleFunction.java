/*
 * Adapts a color-scale XML bean to a Function that takes an Integer index, with the constructor's
 * type choosing the operation: 0 reads a cfvo entry, 1 inserts a new cfvo, 2 reads a color entry,
 * and any other value inserts a new color.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColorScaleImpl;

public final class ColorScaleFunction implements Function {
    public final int type;

    public ColorScaleFunction(CTColorScaleImpl cTColorScaleImpl, int i) {
        this.type = i;

        this.colorScale = cTColorScaleImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The argument must be a non-null Integer, or unboxing fails before any bean call.
        switch (this.type) {
            case 0:
                return this.colorScale.getCfvoArray(((Integer) obj).intValue());
            case 1:
                return this.colorScale.insertNewCfvo(((Integer) obj).intValue());
            case 2:
                return this.colorScale.getColorArray(((Integer) obj).intValue());
            default:
                return this.colorScale.insertNewColor(((Integer) obj).intValue());
        }
    }

    public final CTColorScaleImpl colorScale;
}
