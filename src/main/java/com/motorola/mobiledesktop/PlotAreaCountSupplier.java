/*
 * Supplies, on each get call, how many elements of one chart or axis kind a plot area currently
 * holds, with the kind fixed at construction. The count is read fresh each time, so it tracks
 * elements added or removed after the supplier was made. The result is an Integer boxed as Object.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPlotAreaImpl;

public final class PlotAreaCountSupplier implements Supplier {

    public final CTPlotAreaImpl plotArea;

    public PlotAreaCountSupplier(
            final CTPlotAreaImpl plotAreaArg,
            final int kind
    ) {
        this.counter = kind;
        this.plotArea = plotAreaArg;
    }

    /**
     * Selects the element kind: 0 to 18 map to the cases below, and any other value counts
     * doughnut charts.
     */
    public final int counter;

    @Override
    public final Object get() {
        // For example, counter 3 returns sizeOfCatAxArray(), and counter 19 or -1 falls to the
        // default, sizeOfDoughnutChartArray().
        return switch (this.counter) {
            case 0 -> this.plotArea.sizeOfStockChartArray();
            case 1 -> this.plotArea.sizeOfBar3DChartArray();
            case 2 -> this.plotArea.sizeOfValAxArray();
            case 3 -> this.plotArea.sizeOfCatAxArray();
            case 4 -> this.plotArea.sizeOfSurfaceChartArray();
            case 5 -> this.plotArea.sizeOfRadarChartArray();
            case 6 -> this.plotArea.sizeOfLineChartArray();
            case 7 -> this.plotArea.sizeOfPie3DChartArray();
            case 8 -> this.plotArea.sizeOfBubbleChartArray();
            case 9 -> this.plotArea.sizeOfDateAxArray();
            case 10 -> this.plotArea.sizeOfLine3DChartArray();
            case 11 -> this.plotArea.sizeOfSurface3DChartArray();
            case 12 -> this.plotArea.sizeOfScatterChartArray();
            case 13 -> this.plotArea.sizeOfOfPieChartArray();
            case 14 -> this.plotArea.sizeOfBarChartArray();
            case 15 -> this.plotArea.sizeOfPieChartArray();
            case 16 -> this.plotArea.sizeOfArea3DChartArray();
            case 17 -> this.plotArea.sizeOfAreaChartArray();
            case 18 -> this.plotArea.sizeOfSerAxArray();
            default -> this.plotArea.sizeOfDoughnutChartArray();
        };
    }
}
