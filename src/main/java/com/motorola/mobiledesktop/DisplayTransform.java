package com.motorola.mobiledesktop;

/**
 * Cached geometry of one display for input mapping (ConnectSettingsProvider.displayTransforms):
 * the rotated size, the rotation, the scale to the mirror or default size and whether the display
 * shows the pointer. Two transforms are equal when every field matches, which is how a changed
 * mirror display is detected.
 */
public final class DisplayTransform {
    public int width;
    public int height;
    public int rotation;
    // 1 means unscaled; only the mirror and default-size branches change it.
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public boolean pointerDisplay;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayTransform)) {
            return false;
        }
        DisplayTransform other = (DisplayTransform) obj;
        return this.width == other.width && this.height == other.height && this.rotation == other.rotation
                && Float.compare(this.scaleX, other.scaleX) == 0 && Float.compare(this.scaleY, other.scaleY) == 0
                && this.pointerDisplay == other.pointerDisplay;
    }

    @Override
    public final int hashCode() {
        int result = this.width;
        result = result * 31 + this.height;
        result = result * 31 + this.rotation;
        result = result * 31 + Float.floatToIntBits(this.scaleX);
        result = result * 31 + Float.floatToIntBits(this.scaleY);
        return result * 31 + (this.pointerDisplay ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "[" + this.width + "x" + this.height + ", rotation=" + this.rotation + ", scale=" + this.scaleX + "/"
                + this.scaleY + ", pointer=" + this.pointerDisplay + "]";
    }
}
