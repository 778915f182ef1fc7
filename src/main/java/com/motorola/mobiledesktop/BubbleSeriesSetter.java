/*
 * Writes an indexed element into a bubble chart series: mode 0 stores an error-bar element through
 * setErrBarsArray, and any other mode stores a data point through setDPtArray.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.CTDPt;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTErrBars;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleSerImpl;

public final class BubbleSeriesSetter implements BiConsumer {
    public final int mode;
    public final CTBubbleSerImpl series;

    public BubbleSeriesSetter(CTBubbleSerImpl cTBubbleSerImpl, int mode) {
        this.mode = mode;
        this.series = cTBubbleSerImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object index, Object element) {
        switch (this.mode) {
            case 0:
                this.series.setErrBarsArray(((Integer) index).intValue(), (CTErrBars) element);
                return;
            default:
                this.series.setDPtArray(((Integer) index).intValue(), (CTDPt) element);
                return;
        }
    }
}
