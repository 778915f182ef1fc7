/*
 * Adapts a CTPieSerImpl into a Function over an Integer index. Mode 0 returns getDPtArray for that
 * index and any other mode returns the result of insertNewDPt; a null argument throws
 * NullPointerException on unboxing.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPieSerImpl;

public final class PieSeriesDataPointFunction implements Function {
    public final int mode;
    public final CTPieSerImpl series;

    public PieSeriesDataPointFunction(CTPieSerImpl cTPieSerImpl, int i) {
        this.mode = i;
        this.series = cTPieSerImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                return this.series.getDPtArray(((Integer) obj).intValue());
            default:
                return this.series.insertNewDPt(((Integer) obj).intValue());
        }
    }
}
