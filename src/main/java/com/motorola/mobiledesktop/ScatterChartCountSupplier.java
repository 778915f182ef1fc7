/*
 * Supplies a count from a scatter chart's XML, recomputed on every get() so later edits to the
 * chart are reflected.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterChartImpl;

public final class ScatterChartCountSupplier implements Supplier {
    public final int property;
    public final CTScatterChartImpl chart;

    @Override
    public final Object get() {
        int property = this.property;
        CTScatterChartImpl cTScatterChartImpl = this.chart;
        // 0 selects the number of series; any other value selects the number of axis IDs, both
        // boxed as Integer.
        switch (property) {
            case 0:
                return Integer.valueOf(cTScatterChartImpl.sizeOfSerArray());
            default:
                return Integer.valueOf(cTScatterChartImpl.sizeOfAxIdArray());
        }
    }

    public ScatterChartCountSupplier(CTScatterChartImpl cTScatterChartImpl, int property) {
        this.property = property;
        this.chart = cTScatterChartImpl;
    }
}
