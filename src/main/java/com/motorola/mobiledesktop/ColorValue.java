/*
 * Holds a color as component values plus a color space, keeping a private copy of the component
 * array.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;

public final class ColorValue {

    public final float[] components;

    public final PdfColorSpace colorSpace;

    public ColorValue(float[] components, PdfColorSpace colorSpace) {
        this.components = components.clone();
        this.colorSpace = colorSpace;
    }
    @Override
    public final String toString() {
        // The color space is left out, and the pattern name is always printed as null.
        return "PDColor{components=" + Arrays.toString(components) + ", patternName=null}";
    }
}
