/*
 * Function over an index into a pie chart's series. With selector 0 it returns the series at that
 * index. With any other selector it returns the result of inserting a new series there.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPieChartImpl;

public final class PieSeriesFunction implements Function {
    public final int $r8$classId;
    public final CTPieChartImpl f$0;

    public PieSeriesFunction(CTPieChartImpl cTPieChartImpl, int i) {
        this.$r8$classId = i;
        this.f$0 = cTPieChartImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.$r8$classId;
        // The argument must be an Integer; any other type fails the cast, and null fails the
        // unboxing.
        int intValue = ((Integer) obj).intValue();
        CTPieChartImpl cTPieChartImpl = this.f$0;
        switch (i) {
            case 0:
                return cTPieChartImpl.getSerArray(intValue);
            default:
                return cTPieChartImpl.insertNewSer(intValue);
        }
    }
}
