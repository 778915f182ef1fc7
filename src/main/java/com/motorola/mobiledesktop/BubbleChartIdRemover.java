/*
 * Adapts removal on a CTBubbleChartImpl to a Consumer of Integer indexes. Kind 0 removes the axis
 * id at the given index, and any other kind removes the series at that index.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleChartImpl;

public final class BubbleChartIdRemover implements Consumer {
    public final int kind;
    public final CTBubbleChartImpl bubbleChart;

    public BubbleChartIdRemover(CTBubbleChartImpl cTBubbleChartImpl, int i) {
        this.kind = i;
        this.bubbleChart = cTBubbleChartImpl;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        // The argument must be an Integer: any other type fails with ClassCastException, and null
        // fails with NullPointerException when it is unboxed.
        int intValue = ((Integer) obj).intValue();
        CTBubbleChartImpl cTBubbleChartImpl = this.bubbleChart;
        switch (kind) {
            case 0:
                cTBubbleChartImpl.removeAxId(intValue);
                return;
            default:
                cTBubbleChartImpl.removeSer(intValue);
                return;
        }
    }
}
