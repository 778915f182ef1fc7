/*
 * Exposes two indexed setters of a scatter-chart element as a BiConsumer taking an Integer index
 * and a value. Kind 0 sets a series at that index, and any other kind sets an axis id.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.CTScatterSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTUnsignedInt;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterChartImpl;

public final class ScatterChartSetter implements BiConsumer {
    public final int kind;
    public final CTScatterChartImpl chart;

    /**
     * Both arguments are cast: a null index throws NullPointerException on unboxing, and a value
     * of the wrong class for the kind throws ClassCastException.
     */
    @Override
    public final void accept(Object index, Object value) {
        switch (kind) {
            case 0:
                int position = (Integer) index;
                CTScatterSer listener = (CTScatterSer) value;
                chart.setSerArray(position, listener);
                break;
            default:
                int idx = (Integer) index;
                CTUnsignedInt element = (CTUnsignedInt) value;
                chart.setAxIdArray(idx, element);
                break;
        }
    }

    public ScatterChartSetter(CTScatterChartImpl chart, int i) {
        this.kind = i;
        this.chart = chart;
    }
}
