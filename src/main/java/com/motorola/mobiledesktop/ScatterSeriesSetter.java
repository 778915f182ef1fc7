/*
 * Adapts a scatter chart series to a BiConsumer of index and value, with kind choosing the indexed
 * array setter.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.CTDPt;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTErrBars;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterSerImpl;

public final class ScatterSeriesSetter implements BiConsumer {
    public final int kind;
    public final CTScatterSerImpl series;

    public ScatterSeriesSetter(CTScatterSerImpl seriesImpl, int i) {
        this.kind = i;
        this.series = seriesImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        // Kind 0 sets a data point and any other value sets error bars; the first argument must be
        // an Integer and the second the matching element type, or the casts throw.
        switch (this.kind) {
            case 0:
                this.series.setDPtArray(((Integer) obj).intValue(), (CTDPt) obj2);
                break;
            default:
                this.series.setErrBarsArray(((Integer) obj).intValue(), (CTErrBars) obj2);
                break;
        }
    }
}
