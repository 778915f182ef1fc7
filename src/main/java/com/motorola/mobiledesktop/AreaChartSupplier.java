/*
 * Supplies a count read from an area chart element, boxed as an Integer. Kind 0 yields the number
 * of series entries, and any other kind yields the number of axis id entries.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTAreaChartImpl;

public final class AreaChartSupplier implements Supplier {
    public final int kind;
    public final CTAreaChartImpl impl;

    public AreaChartSupplier(CTAreaChartImpl cTAreaChartImpl, int i) {
        this.kind = i;
        this.impl = cTAreaChartImpl;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (kind) {
            case 0:
                return Integer.valueOf(this.impl.sizeOfSerArray());
            // Every kind other than 0 lands here, so kind 1 and kind 5 give the same result.
            default:
                return Integer.valueOf(this.impl.sizeOfAxIdArray());
        }
    }
}
