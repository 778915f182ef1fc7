/*
 * Adapts HwmfRegionMode.d to a BiFunction. Both arguments are cast to java.awt.Shape, so any other
 * type throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.awt.Shape;
import java.util.function.BiFunction;

import org.apache.poi.hwmf.record.HwmfRegionMode;

public final class ShapeCombineFunction implements BiFunction {
    @Override // java.util.function.BiFunction
    public final Object apply(Object r, Object r2) {
        return HwmfRegionMode.d((Shape) r, (Shape) r2);
    }
}
