/*
 * Supplies one count from a 3D surface chart as a boxed Integer, chosen by the selector fixed at
 * construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTSurface3DChartImpl;

public final class AxisOrSeriesCountSupplier implements Supplier {
    public final int selector;
    public final CTSurface3DChartImpl chart;

    public AxisOrSeriesCountSupplier(CTSurface3DChartImpl chart, int i) {
        this.selector = i;
        this.chart = chart;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int selector = this.selector;
        CTSurface3DChartImpl chart = this.chart;
        // Selector 0 returns the size of the axis id array; every other selector value, negative
        // ones included, falls to the default and returns the size of the series array.
        switch (selector) {
            case 0:
                return chart.sizeOfAxIdArray();
            default:
                return chart.sizeOfSerArray();
        }
    }
}
