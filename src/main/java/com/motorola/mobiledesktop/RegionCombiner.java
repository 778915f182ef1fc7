/*
 * BiFunction that combines two Shape arguments through HwmfRegionMode.c and returns its result.
 */
package com.motorola.mobiledesktop;

import java.awt.Shape;
import java.util.function.BiFunction;

import org.apache.poi.hwmf.record.HwmfRegionMode;

public final class RegionCombiner implements BiFunction {
    @Override
    public final Object apply(Object obj, Object obj2) {
        return HwmfRegionMode.c((Shape) obj, (Shape) obj2);
    }
}
