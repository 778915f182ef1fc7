package com.motorola.mobiledesktop;

/**
 * A font's bounding box in glyph units, as read from an AFM file's FontBBox line: lower-left and upper-right corners.
 */
public final class BoundingBox {
    public float lowerLeftX;
    public float lowerLeftY;
    public float upperRightX;
    public float upperRightY;

    public final String toString() {
        return "[" + this.lowerLeftX + "," + this.lowerLeftY + "," + this.upperRightX + "," + this.upperRightY + "]";
    }
}
