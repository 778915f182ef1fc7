/*
 * Adapts an area chart series to a BiConsumer that takes an Integer index and an element and
 * writes that element into one array slot of the series.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.CTDPt;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTErrBars;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTAreaSerImpl;

public final class SeriesSetter implements BiConsumer {
    public final int kind;
    public final CTAreaSerImpl series;

    public SeriesSetter(CTAreaSerImpl series, int kind) {
        this.kind = kind;
        this.series = series;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        int i = this.kind;
        int intValue = ((Integer) obj).intValue();
        // Kind 0 sets the error bars at that index and any other kind sets the data point, so obj2
        // must be a CTErrBars or a CTDPt to match the kind.
        switch (i) {
            case 0:
                this.series.setErrBarsArray(intValue, (CTErrBars) obj2);
                return;
            default:
                this.series.setDPtArray(intValue, (CTDPt) obj2);
                return;
        }
    }
}
