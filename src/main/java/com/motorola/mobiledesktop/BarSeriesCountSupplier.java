/*
 * Returns, on each get call, a live count from a bar chart series: its data points or its
 * trendlines, chosen by the kind given to the constructor.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBarSerImpl;

public final class BarSeriesCountSupplier implements Supplier {

    public final int kind;

    public final CTBarSerImpl series;

    public BarSeriesCountSupplier(CTBarSerImpl series, int i) {
        this.kind = i;
        this.series = series;
    }

    @Override  // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.series.sizeOfDPtArray());

            // Every kind other than 0 counts trendlines, so an unexpected kind still returns a
            // number.
            default:
                return Integer.valueOf(this.series.sizeOfTrendlineArray());
        }
    }
}
