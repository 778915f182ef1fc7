/*
 * Wraps one indexed accessor of a chart scatter series as a Function over an Integer index, picked
 * by methodIndex at construction. The accessor either fetches error bars, data points or
 * trendlines, or inserts a new one at that index.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterSerImpl;

public final class ScatterSeriesAccessor implements Function {
    public final int methodIndex;

    public final CTScatterSerImpl target;

    public ScatterSeriesAccessor(CTScatterSerImpl cTScatterSerImpl, int i) {
        this.methodIndex = i;
        this.target = cTScatterSerImpl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Indices 0–4 map to fixed calls; any other value, negative ones included, inserts a
        // trendline. A null or non-Integer argument throws on unboxing or cast.
        switch (this.methodIndex) {
            case 0:
                return this.target.getErrBarsArray(((Integer) obj).intValue());
            case 1:
                return this.target.getDPtArray(((Integer) obj).intValue());
            case 2:
                return this.target.insertNewDPt(((Integer) obj).intValue());
            case 3:
                return this.target.insertNewErrBars(((Integer) obj).intValue());
            case 4:
                return this.target.getTrendlineArray(((Integer) obj).intValue());
            default:
                return this.target.insertNewTrendline(((Integer) obj).intValue());
        }
    }
}
