/*
 * Abstract constraint-layout widget for layouts that measure and place their own children;
 * subclasses implement layoutChildren. measureChild fills one shared z10 record with the two
 * behaviors and dimensions, passes it with the child to the measurer's b, then copies the answer
 * fields back into the child. S sets G on each non-null widget among the first s0 entries of r0.
 */
package com.motorola.mobiledesktop;

public abstract class VirtualLayoutBase extends w94 {
    public int measureHeight;
    public final z10 measureResult;
    public int measureWidth;
    public int childCount;
    public int paddingBottom;
    public int paddingTop;
    public int paddingRight;
    public int paddingLeft;
    public int measuredWidth;
    public boolean needsMeasure;
    public ExtensionMarker measurer;

    public VirtualLayoutBase() {
        measurer = null;
        paddingLeft = 0;
        paddingTop = 0;
        paddingRight = 0;
        paddingBottom = 0;
        childCount = 0;
        measuredWidth = 0;
        needsMeasure = false;
        measureWidth = 0;
        measureHeight = 0;
        measureResult = new z10();
    }

    @Override
    public final void S() {
        for (int i = 0; i < s0; i++) {
            ConstraintWidget widget = r0[i];
            if (widget != null) {
                widget.G = true;
            }
        }
    }

    public abstract void layoutChildren(int i, int i2, int i3, int i4);

    public final void measureChild(int horizontalBehavior, int horizontalDimension, int verticalBehavior, int verticalDimension, ConstraintWidget widget) {
        // Take the measurer from the nearest parent container that has one
        ExtensionMarker measurer = this.measurer;
        while (measurer == null) {
            ConstraintWidget parent = U;
            if (parent == null) {
                break;
            }
            measurer = ((oz1) parent).v0;
            // The measurer is cached, so later calls skip the parent lookup.
            this.measurer = measurer;
        }
        // One z10 instance serves every call, so each measurement overwrites the previous call's
        // request and result.
        z10 measure = measureResult;
        measure.a = horizontalBehavior;
        measure.b = verticalBehavior;
        measure.c = horizontalDimension;
        measure.d = verticalDimension;
        ((androidx.constraintlayout.widget.b) measurer).b(widget, measure);
        widget.O(measure.e);
        widget.L(measure.f);
        widget.E = measure.h;
        widget.I(measure.g);
    }
}
