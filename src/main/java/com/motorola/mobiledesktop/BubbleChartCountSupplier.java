/*
 * Supplies a count read from a bubble chart each time get is called. Mode 0 gives the number of
 * axis ids, and any other mode gives the number of series, boxed as an Integer.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleChartImpl;

public final class BubbleChartCountSupplier implements Supplier {

    public final int mode;

    public final CTBubbleChartImpl chart;

    public BubbleChartCountSupplier(CTBubbleChartImpl cTBubbleChartImpl, int i) {
        this.mode = i;
        this.chart = cTBubbleChartImpl;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // The arrays are sized at call time, so the count reflects the chart as it is then.
        switch (this.mode) {
            case 0:
                return Integer.valueOf(this.chart.sizeOfAxIdArray());
            default:
                return Integer.valueOf(this.chart.sizeOfSerArray());
        }
    }
}
