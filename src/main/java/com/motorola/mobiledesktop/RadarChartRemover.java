/*
 * A Consumer that deletes one entry by index from a radar chart, with kind choosing between axis
 * ids and series.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTRadarChartImpl;

public final class RadarChartRemover implements Consumer {

    public final int kind;
    public final CTRadarChartImpl chart;

    public RadarChartRemover(CTRadarChartImpl cTRadarChartImpl, int i) {
        this.kind = i;
        this.chart = cTRadarChartImpl;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        // The argument must be an Integer. Anything else throws ClassCastException, and null
        // throws NullPointerException when unboxed.
        int intValue = ((Integer) obj).intValue();
        CTRadarChartImpl cTRadarChartImpl = this.chart;
        // Kind 0 removes the axis id at that index, and any other kind removes the series at that
        // index.
        switch (i) {
            case 0:
                cTRadarChartImpl.removeAxId(intValue);
                return;
            default:
                cTRadarChartImpl.removeSer(intValue);
                return;
        }
    }
}
