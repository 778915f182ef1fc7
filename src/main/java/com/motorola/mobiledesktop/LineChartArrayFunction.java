/*
 * Takes a boxed Integer index and, by kind, reads or inserts an element on the held
 * CTLine3DChartImpl: kind 0 reads an axis id, 1 inserts one, 2 reads a series, and any other kind
 * inserts a series.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLine3DChartImpl;

public final class LineChartArrayFunction implements Function {
    public final int kind;
    public final CTLine3DChartImpl chart;

    public LineChartArrayFunction(CTLine3DChartImpl cTLine3DChartImpl, int i) {
        this.kind = i;
        this.chart = cTLine3DChartImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be a non-null Integer; null fails when unboxed, and any other
                // type fails its cast.
                return this.chart.getAxIdArray(((Integer) obj).intValue());
            case 1:
                return this.chart.insertNewAxId(((Integer) obj).intValue());
            case 2:
                return this.chart.getSerArray(((Integer) obj).intValue());
            default:
                return this.chart.insertNewSer(((Integer) obj).intValue());
        }
    }
}
