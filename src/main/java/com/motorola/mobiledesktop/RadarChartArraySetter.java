/*
 * Adapts CTRadarChartImpl's indexed array setters to a two-argument BiConsumer of index and value,
 * with kind choosing whether an axis id entry or a radar series entry is replaced.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.CTRadarSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTUnsignedInt;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTRadarChartImpl;

public final class RadarChartArraySetter implements BiConsumer {
    public final int kind;
    public final CTRadarChartImpl chart;

    public RadarChartArraySetter(CTRadarChartImpl cTRadarChartImpl, int i) {
        this.kind = i;
        this.chart = cTRadarChartImpl;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Kind 0 sets an axis id and every other kind sets a series; a null index fails when
        // unboxed, and a value of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0:
                this.chart.setAxIdArray(((Integer) obj).intValue(), (CTUnsignedInt) obj2);
                break;
            default:
                this.chart.setSerArray(((Integer) obj).intValue(), (CTRadarSer) obj2);
                break;
        }
    }
}
