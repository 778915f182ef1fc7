/*
 * Supplies a boxed count from a chart line series on each get. Kind 0 gives the number of data
 * point entries, and any other kind gives the number of trendlines. The count is read fresh on
 * every call, so it follows later changes to the series.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLineSerImpl;

public final class LineSerCountSupplier implements Supplier {
    public final int kind;
    public final CTLineSerImpl series;

    public LineSerCountSupplier(CTLineSerImpl cTLineSerImpl, int i) {
        this.kind = i;
        this.series = cTLineSerImpl;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        CTLineSerImpl cTLineSerImpl = this.series;
        switch (i) {
            case 0:
                return Integer.valueOf(cTLineSerImpl.sizeOfDPtArray());
            default:
                return Integer.valueOf(cTLineSerImpl.sizeOfTrendlineArray());
        }
    }
}
