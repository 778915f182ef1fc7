/*
 * Consumer that takes an Integer index and removes that entry from an area chart. Operation 0
 * removes the series at the index, and any other operation removes the axis id at the index.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTAreaChartImpl;

public final class ChartIndexRemover implements Consumer {
    public final int operation;
    public final CTAreaChartImpl chart;

    public ChartIndexRemover(CTAreaChartImpl cTAreaChartImpl,int number) {
        this.operation = number;
        this.chart = cTAreaChartImpl;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Unboxing throws if obj is null or is not an Integer.
        int intValue = ((Integer) obj).intValue();
        switch(this.operation) {
            case 0:
                this.chart.removeSer(intValue);
                return;
            default:
                this.chart.removeAxId(intValue);
                return;
        }
    }
}
