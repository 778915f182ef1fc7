/*
 * BiFunction that casts both arguments to java.awt Shape and returns HwmfRegionMode.f of them; a
 * non-Shape argument fails at the cast.
 */
package com.motorola.mobiledesktop;

import java.awt.Shape;
import java.util.function.BiFunction;

import org.apache.poi.hwmf.record.HwmfRegionMode;

public final class ShapeUnionFunction implements BiFunction {
    @Override
    public final Object apply(Object t, Object u) {
        return HwmfRegionMode.f((Shape) t, (Shape) u);
    }
}
