/*
 * Each get call returns a count, boxed as an Integer, read from the wrapped 3D bar chart element.
 * Kind 0 yields the number of axis ids, and every other kind yields the number of series.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBar3DChartImpl;

public final class BarChartSupplier implements Supplier {
    public final int kind;
    public final CTBar3DChartImpl impl;

    public BarChartSupplier(CTBar3DChartImpl impl, int kind) {
        this.kind = kind;
        this.impl = impl;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        CTBar3DChartImpl impl = this.impl;
        switch (kind) {
            case 0:
                return Integer.valueOf(impl.sizeOfAxIdArray());
            default:
                return Integer.valueOf(impl.sizeOfSerArray());
        }
    }
}
