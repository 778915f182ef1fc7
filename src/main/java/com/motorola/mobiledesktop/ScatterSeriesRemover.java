/*
 * Consumer that removes one indexed child from a chart scatter series each time it receives an
 * Integer index. The kind fixed at construction picks what is removed: 0 a data point, 1 error
 * bars, and any other value a trendline.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterSerImpl;

public final class ScatterSeriesRemover implements Consumer {
    public final CTScatterSerImpl series;
    public final int kind;

    public ScatterSeriesRemover(CTScatterSerImpl series, int kind) {
        this.kind = kind;
        this.series = series;
    }

    @Override
    public final void accept(Object t) {
        int i = this.kind;
        // The input must be an Integer: another type fails the cast, and null fails on unboxing.
        int intValue = ((Integer) t).intValue();
        CTScatterSerImpl cTScatterSerImpl = this.series;
        switch (i) {
            case 0:
                cTScatterSerImpl.removeDPt(intValue);
                return;
            case 1:
                cTScatterSerImpl.removeErrBars(intValue);
                return;
            default:
                cTScatterSerImpl.removeTrendline(intValue);
                return;
        }
    }
}
