/*
 * Removes one indexed element from a chart bar series on each accept call; kind is fixed at
 * construction and chooses which list is touched.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBarSerImpl;

public final class BarSeriesRemover implements Consumer {
    public final int kind;
    public final CTBarSerImpl series;

    public BarSeriesRemover(CTBarSerImpl series, int kind) {
        this.kind = kind;
        this.series = series;
    }

    @Override
    public final void accept(Object value) {
        // Kind 0 removes the data point at the given index and any other kind removes the
        // trendline there. The value must be an Integer, and null fails when unboxed.
        switch (kind) {
            case 0:
                this.series.removeDPt(((Integer) value));
                break;
            default:
                this.series.removeTrendline(((Integer) value));
                break;
        }
    }
}
