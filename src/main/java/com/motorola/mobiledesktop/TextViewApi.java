/*
 * Static pass-throughs to TextView's auto-size and font-variation methods, each forwarding its
 * arguments unchanged.
 */
package com.motorola.mobiledesktop;

import android.widget.TextView;

public abstract class TextViewApi {
    public static int getAutoSizeGranularity(TextView textView) {
        return textView.getAutoSizeStepGranularity();
    }

    /**
     * Per TextView's signature, the ints are minimum size, maximum size, step granularity and size
     * unit.
     */
    public static void setAutoSizeUniform(TextView textView, int i, int i2, int i3, int i4) {
        textView.setAutoSizeTextTypeUniformWithConfiguration(i, i2, i3, i4);
    }

    /**
     * The int is the unit the preset sizes are given in.
     */
    public static void setAutoSizeUniformPresets(TextView textView, int[] presetSizes, int i) {
        textView.setAutoSizeTextTypeUniformWithPresetSizes(presetSizes, i);
    }

    public static boolean setFontVariation(TextView textView, String str) {
        return textView.setFontVariationSettings(str);
    }
}
