/*
 * Supplies one count from a bubble-chart series, boxed as an Integer, chosen by mode at each call.
 * Mode 0 counts error-bar elements, mode 1 counts trendline elements, and any other mode counts
 * data-point elements.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleSerImpl;

public final class BubbleSeriesCountSupplier implements Supplier {
    public final int mode;
    public final CTBubbleSerImpl series;

    public BubbleSeriesCountSupplier(CTBubbleSerImpl cTBubbleSerImpl, int mode) {
        this.mode = mode;
        this.series = cTBubbleSerImpl;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.mode;
        CTBubbleSerImpl cTBubbleSerImpl = this.series;
        // The count is read when get is called, not at construction, so later changes to the
        // series show up in the result.
        switch (i) {
            case 0:
                return Integer.valueOf(cTBubbleSerImpl.sizeOfErrBarsArray());
            case 1:
                return Integer.valueOf(cTBubbleSerImpl.sizeOfTrendlineArray());
            default:
                return Integer.valueOf(cTBubbleSerImpl.sizeOfDPtArray());
        }
    }
}
