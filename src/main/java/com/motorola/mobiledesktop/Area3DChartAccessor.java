/*
 * Adapts one CTArea3DChartImpl into a Function from an Integer index to an axis id or a series.
 * The kind fixed at construction decides whether the item at that index is read or a new one is
 * inserted there.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTArea3DChartImpl;

public final class Area3DChartAccessor implements Function {

    public final int kind;

    public final CTArea3DChartImpl chart;

    public Area3DChartAccessor(CTArea3DChartImpl chart, int kind) {
        this.kind = kind;
        this.chart = chart;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int kind = this.kind;
        int index = ((Integer) obj).intValue();
        CTArea3DChartImpl chart = this.chart;
        switch (kind) {
            case 0:
                return chart.getAxIdArray(index);
            case 1:
                return chart.insertNewAxId(index);
            case 2:
                return chart.getSerArray(index);
            // Any kind other than 0, 1 or 2 inserts a new series.
            default:
                return chart.insertNewSer(index);
        }
    }
}
