/*
 * Supplies the horizontal or vertical scale of a chart plot growth record as a boxed Double,
 * chosen by kind.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.chart.PlotGrowthRecord;

public final class PlotScaleSupplier implements Supplier {
    public final PlotGrowthRecord record;
    /**
     * 0 selects the horizontal scale; any other value selects the vertical scale.
     */
    public final int kind;

    public PlotScaleSupplier(PlotGrowthRecord plotGrowthRecord, int n) {
        this.kind = n;
        this.record = plotGrowthRecord;
    }

    @Override
    public final Object get() {
        double d;
        switch (this.kind) {
            case 0: {
                d = this.record.getHorizontalScale();
                // The double is autoboxed to Double to fit the Object result of Supplier.
                return d;
            }
        }
        d = this.record.getVerticalScale();
        return d;
    }
}
