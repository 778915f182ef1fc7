/*
 * Stores an indexed XML element into a captured CTLine3DChartImpl. It acts as an axis-ID setter
 * when kind is 0 and as a line-series setter for any other kind, so it fits wherever a BiConsumer
 * of index and value is expected.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.CTLineSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTUnsignedInt;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLine3DChartImpl;

public final class ChartSeriesSetter implements BiConsumer {
    public final int kind;
    public final CTLine3DChartImpl val$chart;

    public ChartSeriesSetter(CTLine3DChartImpl cTLine3DChartImpl, int i) {
        this.kind = i;
        this.val$chart = cTLine3DChartImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        int i = this.kind;
        CTLine3DChartImpl cTLine3DChartImpl = this.val$chart;
        // The first argument must be an Integer index and the second the matching element type, or
        // the casts throw ClassCastException.
        switch (i) {
            case 0:
                cTLine3DChartImpl.setAxIdArray(((Integer) obj).intValue(), (CTUnsignedInt) obj2);
                return;
            default:
                cTLine3DChartImpl.setSerArray(((Integer) obj).intValue(), (CTLineSer) obj2);
                return;
        }
    }
}
