/*
 * Supplies one size count from a chart scatter series. Kind 0 gives the data-point count, 1 the
 * error-bar count and any other value the trendline count, boxed as an Integer. Each get() call
 * reads the current size.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterSerImpl;

public final class ScatterSizeSupplier implements Supplier {

    public final int kind;
    public final CTScatterSerImpl series;

    public ScatterSizeSupplier(CTScatterSerImpl impl, int i) {
        this.kind = i;
        this.series = impl;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        CTScatterSerImpl series = this.series;

        switch (kind) {
                case 0:
                    return series.sizeOfDPtArray();
                case 1:
                    return series.sizeOfErrBarsArray();
                default:
                    return series.sizeOfTrendlineArray();
        }
    }
}
