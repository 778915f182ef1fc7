/*
 * Adapts a 3D pie chart's series list to a Function over an Integer index: mode 0 returns the
 * existing series at that index, and any other mode inserts a new series there and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPie3DChartImpl;

public final class ChartSeriesFunction implements Function {
    public final int mode;
    public final CTPie3DChartImpl chart;

    public ChartSeriesFunction(CTPie3DChartImpl pie3DChart, int i) {
        this.mode = i;
        this.chart = pie3DChart;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.mode;
        return switch (i) {
            case 0 -> this.chart.getSerArray(((Integer) obj).intValue());
            default -> this.chart.insertNewSer(((Integer) obj).intValue());
        };
    }
}
