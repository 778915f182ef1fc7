/*
 * Measures and constrains a layout that centres at most its first child. addToSolver pins that
 * child to this container, and layoutChildren sizes the container from the child plus padding.
 */
package com.motorola.mobiledesktop;

public final class ConstraintGroupLayout extends VirtualLayoutBase {

    @Override
    public final void addToSolver(LinearSystem linearSystem, boolean z) {
        super.addToSolver(linearSystem, z);
        // Only widgets[0] is touched, and with zero widgets nothing is connected. reset clears
        // earlier settings before the 0.5 biases and the four zero-margin connections to this
        // container's matching anchors 2 to 5 are applied.
        if (this.widgetCount > 0) {
            ConstraintWidget widget = this.widgets[0];
            widget.reset();
            widget.verticalBiasPercent = 0.5f;
            widget.horizontalBiasPercent = 0.5f;
            widget.connect(2, this, 2, 0);
            widget.connect(4, this, 4, 0);
            widget.connect(3, this, 3, 0);
            widget.connect(5, this, 5, 0);
        }
    }

    @Override
    public final void layoutChildren(int i, int i2, int i3, int i4) {
        int i5 = this.paddingLeft + this.paddingRight;
        int i6 = this.paddingTop + this.paddingBottom;
        int i7 = this.widgetCount;
        if (i7 > 0) {
            i5 += widgets[0].getWidth();
            i6 += widgets[0].getHeight();
        }
        int max = Math.max(this.minWidth, i5);
        int max2 = Math.max(this.minHeight, i6);
        // Mode 1073741824 keeps the given size, Integer.MIN_VALUE caps it at the content size, 0
        // uses the content size, and any other mode gives 0. Example: padding 8+8, child width 100
        // and minWidth 50 give max 116, so MIN_VALUE with 80 yields 80.
        if (i != 1073741824) {
            if (i == Integer.MIN_VALUE) {
                i2 = Math.min(max, i2);
            } else if (i == 0) {
                i2 = max;
            } else {
                i2 = 0;
            }
        }
        if (i3 != 1073741824) {
            if (i3 == Integer.MIN_VALUE) {
                i4 = Math.min(max2, i4);
            } else if (i3 == 0) {
                i4 = max2;
            } else {
                i4 = 0;
            }
        }
        this.measureWidth = i2;
        this.measureHeight = i4;
        setWidth(i2);
        setHeight(i4);
        // Set only when there is a child to measure.
        this.needsMeasure = this.widgetCount > 0;
    }
}
