/*
 * Supplies a count from one 3D area chart as a boxed Integer. Kind 0 counts axis ids and any other
 * kind counts series; the count is read on every get call, so it follows later changes to the
 * chart.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTArea3DChartImpl;

public final class CountSupplier2 implements Supplier {
    public final int kind;
    public final CTArea3DChartImpl series;

    public CountSupplier2(CTArea3DChartImpl cTArea3DChartImpl, int i) {
        this.kind = i;
        this.series = cTArea3DChartImpl;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.kind;
        CTArea3DChartImpl cTArea3DChartImpl = this.series;
        switch (i) {
            case 0:
                return Integer.valueOf(cTArea3DChartImpl.sizeOfAxIdArray());
            // Any kind other than 0, for example 1, returns the series count.
            default:
                return Integer.valueOf(cTArea3DChartImpl.sizeOfSerArray());
        }
    }
}
