/*
 * Adapts one bar-chart XML element into a Function that takes an integer index. A single class can
 * then act as getter or inserter for axis IDs, series or series lines. The kind fixed at
 * construction picks which chart method each apply call runs.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBarChartImpl;

public final class BarChartFunction implements Function {
    public final int kind;
    public final CTBarChartImpl chart;

    public BarChartFunction(CTBarChartImpl cTBarChartImpl, int kind) {
        this.kind = kind;
        this.chart = cTBarChartImpl;
    }

    @Override
    public Object apply(Object object) {
        int kind = this.kind;
        // The argument must be an Integer: any other type throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        int index = (Integer) object;
        CTBarChartImpl cTBarChartImpl = this.chart;
        switch (kind) {
            case 0:
                return cTBarChartImpl.getAxIdArray(index);
            case 1:
                return cTBarChartImpl.getSerArray(index);
            case 2:
                return cTBarChartImpl.insertNewSer(index);
            case 3:
                return cTBarChartImpl.insertNewAxId(index);
            case 4:
                return cTBarChartImpl.getSerLinesArray(index);
            // Every kind outside 0–4 lands here, so kind 5 and kind -1 both insert new series
            // lines at the index.
            default:
                return cTBarChartImpl.insertNewSerLines(index);
        }
    }
}
