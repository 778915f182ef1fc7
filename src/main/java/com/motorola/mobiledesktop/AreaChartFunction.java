/*
 * Wraps a POI area-chart XML bean as a Function that takes an Integer index and runs one of four
 * series or axis-id operations, picked by the kind fixed at construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTAreaChartImpl;

public final class AreaChartFunction implements Function {
    public final int kind;
    public final CTAreaChartImpl impl;

    public AreaChartFunction(CTAreaChartImpl cTAreaChartImpl, int i) {
        this.kind = i;
        this.impl = cTAreaChartImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Kind 0 reads a series, 1 inserts a new series, 2 reads an axis id, and any other kind
        // inserts a new axis id. Input that is not an Integer throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        switch (this.kind) {
            case 0:
                return this.impl.getSerArray(((Integer) obj).intValue());
            case 1:
                return this.impl.insertNewSer(((Integer) obj).intValue());
            case 2:
                return this.impl.getAxIdArray(((Integer) obj).intValue());
            default:
                return this.impl.insertNewAxId(((Integer) obj).intValue());
        }
    }
}
