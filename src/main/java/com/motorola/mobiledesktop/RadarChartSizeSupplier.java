/*
 * Supplies a count from a radar chart on each get(): kind 0 yields the number of axis IDs, any
 * other kind the number of series, boxed as an Integer.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTRadarChartImpl;

public final class RadarChartSizeSupplier implements Supplier {
    public final int kind;
    public final CTRadarChartImpl chart;

    public RadarChartSizeSupplier(CTRadarChartImpl chart, int kind) {
        this.kind = kind;
        this.chart = chart;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        CTRadarChartImpl impl = this.chart;

        switch (i) {
            case 0: {
                return impl.sizeOfAxIdArray();
            }
            default: {
                return impl.sizeOfSerArray();
            }
        }
    }
}
