/*
 * Reports a count from a surface chart each time get is called, with nothing cached. Kind 0 gives
 * the size of the axis-id array and any other kind gives the size of the series array, boxed as an
 * Integer.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTSurfaceChartImpl;

public final class ChartCountSupplier implements Supplier {
    public final int kind;
    public final CTSurfaceChartImpl chart;

    public ChartCountSupplier(CTSurfaceChartImpl impl, int i) {
        this.kind = i;
        this.chart = impl;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                {
                    return this.chart.sizeOfAxIdArray();
                }
            default:
                {
                    return this.chart.sizeOfSerArray();
                }
        }
    }
}
