/*
 * Wraps a surface-3D chart's indexed axis-id and series accessors as a Function that takes an
 * Integer index, with the variant choosing between getter and inserter.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTSurface3DChartImpl;

public final class ChartElementFunction implements Function {
    public final int variant;
    public final CTSurface3DChartImpl chart;

    public ChartElementFunction(CTSurface3DChartImpl chart, int i) {
        this.variant = i;
        this.chart = chart;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // 0 calls getAxIdArray, 1 insertNewAxId, 2 getSerArray, and any other value insertNewSer.
        // The argument must be an Integer: another type fails the cast, and null fails on
        // unboxing.
        int i = this.variant;
        int intValue = ((Integer) obj).intValue();
        CTSurface3DChartImpl chart = this.chart;
        switch (i) {
            case 0:
                return chart.getAxIdArray(intValue);
            case 1:
                return chart.insertNewAxId(intValue);
            case 2:
                return chart.getSerArray(intValue);
            default:
                return chart.insertNewSer(intValue);
        }
    }
}
