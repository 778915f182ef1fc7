/*
 * Function adapter over one CTLineChartImpl that takes an Integer index and returns or creates the
 * chart element that op selects.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLineChartImpl;

public final class LineChartAccessor implements Function {
    public final int op;
    public final CTLineChartImpl chart;

    public LineChartAccessor(CTLineChartImpl lineChart, int i) {
        this.op = i;
        this.chart = lineChart;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.op;
        // The argument must be an Integer; anything else fails with ClassCastException, and null
        // fails on unboxing.
        int intValue = ((Integer) obj).intValue();
        CTLineChartImpl lineChart = this.chart;
        // op 0 reads a series, 1 inserts a series and 2 reads an axis id; every other value
        // inserts an axis id.
        switch (i) {
            case 0:
                return lineChart.getSerArray(intValue);
            case 1:
                return lineChart.insertNewSer(intValue);
            case 2:
                return lineChart.getAxIdArray(intValue);
            default:
                return lineChart.insertNewAxId(intValue);
        }
    }
}
