/*
 * Adapts one bar-chart series to a Function from an Integer index to a chart element. The kind
 * fixed at construction picks the operation: 0 reads a data point, 1 inserts a new data point, 2
 * reads a trendline, and any other value inserts a new trendline at that index.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBarSerImpl;

public final class BarSerAccessor implements Function {
    public final int kind;
    public final CTBarSerImpl series;

    public BarSerAccessor(CTBarSerImpl cTBarSerImpl, int i) {
        this.kind = i;
        this.series = cTBarSerImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.kind;
        // Unboxing throws on a null or non-Integer argument before the series is touched.
        int intValue = ((Integer) obj).intValue();
        CTBarSerImpl cTBarSerImpl = this.series;
        switch (i) {
            case 0:
                return cTBarSerImpl.getDPtArray(intValue);
            case 1:
                return cTBarSerImpl.insertNewDPt(intValue);
            case 2:
                return cTBarSerImpl.getTrendlineArray(intValue);
            // Every kind other than 0, 1 and 2 ends up here, so an unexpected kind inserts a
            // trendline.
            default:
                return cTBarSerImpl.insertNewTrendline(intValue);
        }
    }
}
