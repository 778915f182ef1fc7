/*
 * Adapts the indexed array setters of a CTBarChartImpl to a BiConsumer, so a caller can write one
 * element at a time through whichever setter the kind chosen at construction selects.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.CTBarSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTChartLines;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTUnsignedInt;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBarChartImpl;

public final class BarChartSetter implements BiConsumer {
    public final int kind;
    public final CTBarChartImpl chart;

    public BarChartSetter(CTBarChartImpl chart, int kind) {
        this.kind = kind;
        this.chart = chart;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object index, Object value) {
        int i = this.kind;
        int intValue = ((Integer) index).intValue();
        // Kind 0 sets a bar series, kind 1 an axis id, and any other kind the series lines. The
        // index is unboxed from Integer and the value is cast to that setter's type, so a value of
        // the wrong type throws ClassCastException.
        switch (i) {
            case 0:
                this.chart.setSerArray(intValue, (CTBarSer) value);
                return;
            case 1:
                this.chart.setAxIdArray(intValue, (CTUnsignedInt) value);
                return;
            default:
                this.chart.setSerLinesArray(intValue, (CTChartLines) value);
                return;
        }
    }
}
