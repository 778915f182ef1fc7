/*
 * Takes an Integer index and removes an element at that index from an of-pie chart. Kind 0 removes
 * the ser element, and any other kind removes the serLines element.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTOfPieChartImpl;

public final class PieChartSerRemover implements Consumer {
    public final CTOfPieChartImpl target;
    public final int kind;

    public PieChartSerRemover(CTOfPieChartImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        int i = this.kind;
        // Unboxing a null value throws NullPointerException before anything is removed.
        int index = (Integer) value;
        CTOfPieChartImpl target = this.target;
        switch (i) {
            case 0:
                target.removeSer(index);
                break;
            default:
                target.removeSerLines(index);
                break;
        }
    }
}
