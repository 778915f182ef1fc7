/*
 * Maps an Integer index to an element of a radar chart according to kind: 0 gets an axis id, 1
 * inserts a new axis id, 2 gets a series, and any other value inserts a new series. With kind 2,
 * apply(1) returns getSerArray(1), the second series. A non-Integer argument throws
 * ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTRadarChartImpl;

public final class RadarChartFunction implements Function {
    public final int kind;
    public final CTRadarChartImpl chart;

    public RadarChartFunction(CTRadarChartImpl ctSurface, int i) {
        this.kind = i;
        this.chart = ctSurface;
    }

    @Override
    public final Object apply(Object obj) {
        int intValue = ((Integer) obj).intValue();
        int i = this.kind;
        CTRadarChartImpl ctSurface = this.chart;
        switch (i) {
            case 0:
                return ctSurface.getAxIdArray(intValue);
            case 1:
                return ctSurface.insertNewAxId(intValue);
            case 2:
                return ctSurface.getSerArray(intValue);
            default:
                return ctSurface.insertNewSer(intValue);
        }
    }
}
