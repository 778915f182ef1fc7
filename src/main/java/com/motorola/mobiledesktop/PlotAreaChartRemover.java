/*
 * Wraps one indexed remove method of a CTPlotAreaImpl as a Consumer. The kind fixed at
 * construction picks whether a chart-group list, such as bar or pie charts, or an axis list, such
 * as value, category, date or series axes, is targeted. accept unboxes its argument and removes
 * the entry at that index from the chosen list.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPlotAreaImpl;

public final class PlotAreaChartRemover implements Consumer {
    public final CTPlotAreaImpl target;

    /**
     * The target is shared, so several instances with different kinds can edit the same plot area.
     */
    public PlotAreaChartRemover(final CTPlotAreaImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The argument must be a boxed Integer: an (int) cast on an Object goes through Integer, so
     * other boxed types throw ClassCastException and null throws NullPointerException.
     */
    @Override
    public final void accept(final Object i) {
        // Kinds 0 through 18 map to one list each; any other value, negative ones included,
        // reaches the default branch and removes a serAx entry.
        switch (this.kind) {
            case 0: {
                this.target.removeStockChart((int) i);
                return;
            }
            case 1: {
                this.target.removeBar3DChart((int) i);
                return;
            }
            case 2: {
                this.target.removeValAx((int) i);
                return;
            }
            case 3: {
                this.target.removeCatAx((int) i);
                return;
            }
            case 4: {
                this.target.removeSurfaceChart((int) i);
                return;
            }
            case 5: {
                this.target.removeRadarChart((int) i);
                return;
            }
            case 6: {
                this.target.removeBubbleChart((int) i);
                return;
            }
            case 7: {
                this.target.removeLineChart((int) i);
                return;
            }
            case 8: {
                this.target.removePie3DChart((int) i);
                return;
            }
            case 9: {
                this.target.removeDateAx((int) i);
                return;
            }
            case 10: {
                this.target.removeLine3DChart((int) i);
                return;
            }
            case 11: {
                this.target.removeSurface3DChart((int) i);
                return;
            }
            case 12: {
                this.target.removeScatterChart((int) i);
                return;
            }
            case 13: {
                this.target.removeOfPieChart((int) i);
                return;
            }
            case 14: {
                // Example: new PlotAreaChartRemover(area, 14).accept(1) calls
                // area.removeBarChart(1), deleting the second barChart element.
                this.target.removeBarChart((int) i);
                return;
            }
            case 15: {
                this.target.removePieChart((int) i);
                return;
            }
            case 16: {
                this.target.removeArea3DChart((int) i);
                return;
            }
            case 17: {
                this.target.removeDoughnutChart((int) i);
                return;
            }
            case 18: {
                this.target.removeAreaChart((int) i);
                return;
            }
            default: {
                this.target.removeSerAx((int) i);
                return;
            }
        }
    }

    /**
     * Set once in the constructor and never changed, so each instance always removes from the same
     * list.
     */
    public final int kind;
}
