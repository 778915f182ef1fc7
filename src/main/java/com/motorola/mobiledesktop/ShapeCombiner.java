/*
 * BiFunction that casts both arguments to java.awt.Shape and returns whatever HwmfRegionMode.b
 * yields for the pair; arguments of other types throw ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.awt.Shape;
import java.util.function.BiFunction;

import org.apache.poi.hwmf.record.HwmfRegionMode;

public final class ShapeCombiner implements BiFunction {
    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        Shape shape1 = (Shape) obj;
        Shape shape2 = (Shape) obj2;
        Shape shapeB = HwmfRegionMode.b(shape1, shape2);
        return shapeB;
    }
}
