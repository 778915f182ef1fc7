/*
 * Consumer that takes an Integer index and removes from a scatter chart either the series at that
 * index (mode 0) or the axis ID at that index (any other mode).
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterChartImpl;

public final class ScatterChartRemover implements Consumer {
    public final int mode;

    public ScatterChartRemover(CTScatterChartImpl ctScatterChartImpl, int i) {
        this.mode = i;
        this.chart = ctScatterChartImpl;
    }

    public final CTScatterChartImpl chart;

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        // A non-Integer argument throws ClassCastException, and null throws NullPointerException
        // on unboxing.
        int intValue = ((Integer) obj).intValue();
        CTScatterChartImpl ctScatterChartImpl = this.chart;
        switch (i) {
            case 0:
                ctScatterChartImpl.removeSer(intValue);
                return;
            // Every mode other than 0 lands here.
            default:
                ctScatterChartImpl.removeAxId(intValue);
                return;
        }
    }
}
