/*
 * Collects stroke width, color, drag range mode and fill flag, validating width and color as they
 * are set, and builds a ShapeStyle from the current values.
 */
package com.motorola.mobiledesktop;

public final class ShapeStyleBuilder {
    public boolean filled;
    public int strokeWidth = -1;
    /**
     * The default color equals 0xFF000000, opaque black in ARGB.
     */
    public int color = -16777216;
    public DragRange mode = DragRange.DEFAULT;

    public ShapeStyleBuilder() {
    }

    public final ShapeStyle build() {
        return new ShapeStyle(this.strokeWidth, this.color, this.mode, this.filled);
    }

    public final void setColor(int color) {
        MultiStrategyHelper.checkColor(color);
        this.color = color;
    }

    public final void setMode(DragRange mode) {
        this.mode = mode;
    }

    public final void setFilled(boolean filled) {
        this.filled = filled;
    }

    public final void setStrokeWidth(int strokeWidth) {
        MultiStrategyHelper.checkStrokeWidth(strokeWidth);
        this.strokeWidth = strokeWidth;
    }
}
