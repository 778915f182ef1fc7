package com.motorola.mobiledesktop;

import java.util.Arrays;

/**
 * A PDF rectangle (MediaBox, CropBox, BBox): lower-left x, y and upper-right x, y held in a
 * CosArray of four FloatNumbers.
 */
public final class PdfRectangle {
    /** U.S. Letter, 8.5 by 11 inches at 72 points per inch. */
    public static final PdfRectangle LETTER = new PdfRectangle(0.0f, 0.0f, 612.0f, 792.0f);
    public final CosArray array;

    /**
     * A rectangle with its lower-left corner at (x, y) and the given width and height.
     */
    public PdfRectangle(float x, float y, float width, float height) {
        CosArray cosArray = new CosArray();
        this.array = cosArray;
        cosArray.addItem(new FloatNumber(x));
        cosArray.addItem(new FloatNumber(y));
        cosArray.addItem(new FloatNumber(x + width));
        cosArray.addItem(new FloatNumber(y + height));
    }

    /**
     * Takes the first four numbers of the array (missing ones are 0) and orders each pair of
     * corners, so lower-left is always the smaller x and y.
     */
    public PdfRectangle(CosArray source) {
        float[] values = Arrays.copyOf(source.getFloatArray(), 4);
        CosArray cosArray = new CosArray();
        this.array = cosArray;
        cosArray.addItem(new FloatNumber(Math.min(values[0], values[2])));
        cosArray.addItem(new FloatNumber(Math.min(values[1], values[3])));
        cosArray.addItem(new FloatNumber(Math.max(values[0], values[2])));
        cosArray.addItem(new FloatNumber(Math.max(values[1], values[3])));
    }

    public final float getLowerLeftX() {
        return ((FloatNumber) this.array.getDirectAt(0)).floatValue();
    }

    public final float getLowerLeftY() {
        return ((FloatNumber) this.array.getDirectAt(1)).floatValue();
    }

    public final float getUpperRightX() {
        return ((FloatNumber) this.array.getDirectAt(2)).floatValue();
    }

    public final float getUpperRightY() {
        return ((FloatNumber) this.array.getDirectAt(3)).floatValue();
    }
}
