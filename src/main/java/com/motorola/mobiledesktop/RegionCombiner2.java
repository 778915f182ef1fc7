/*
 * Adapts the static HwmfRegionMode.e to a BiFunction by casting both arguments to Shape and
 * returning its result.
 */
package com.motorola.mobiledesktop;

import java.awt.Shape;
import java.util.function.BiFunction;

import org.apache.poi.hwmf.record.HwmfRegionMode;

public final class RegionCombiner2 implements BiFunction
{
    @Override
    public final Object apply(final Object o, final Object o2) {
        return HwmfRegionMode.e((Shape)o, (Shape)o2);
    }
}
