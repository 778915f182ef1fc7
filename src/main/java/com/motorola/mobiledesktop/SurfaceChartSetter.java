/*
 * Adapts a POI 3-D surface chart to a BiConsumer that sets one array element by position, for
 * either axis ids or series.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.CTSurfaceSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTUnsignedInt;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTSurface3DChartImpl;

public final class SurfaceChartSetter implements BiConsumer<Integer, Object> {
    public final CTSurface3DChartImpl chart;
    public final int index;

    public SurfaceChartSetter(CTSurface3DChartImpl ctSurface3DChartImpl, int i) {
        this.index = i;
        this.chart = ctSurface3DChartImpl;
    }

    @Override // java.util.function.BiConsumer
    public void accept(Integer position, Object element) {
        // Index 0 writes axis ids and any other value writes series. The element must match that
        // type or the cast throws ClassCastException, and a null position throws
        // NullPointerException on unboxing.
        switch (this.index) {
            case 0:
                this.chart.setAxIdArray(position.intValue(), (CTUnsignedInt) element);
                break;
            default:
                this.chart.setSerArray(position.intValue(), (CTSurfaceSer) element);
                break;
        }
    }
}
