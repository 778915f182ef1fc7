/*
 * Removes one element from a bar chart by index, as a Consumer: kind 0 removes a series, 1 an axis
 * id, and any other kind a series-lines entry.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBarChartImpl;

public final class BarChartRemover implements Consumer {
    public final int kind;
    public final CTBarChartImpl chart;

    public BarChartRemover(CTBarChartImpl chart, int i) {
        this.kind = i;
        this.chart = chart;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        // The argument must be a non-null Integer; anything else fails here with a cast or
        // unboxing exception.
        int i2 = (Integer) obj;
        CTBarChartImpl cTBarChartImpl = this.chart;
        switch (i) {
            case 0:
                cTBarChartImpl.removeSer(i2);
                return;
            case 1:
                cTBarChartImpl.removeAxId(i2);
                return;
            default:
                cTBarChartImpl.removeSerLines(i2);
                return;
        }
    }
}
