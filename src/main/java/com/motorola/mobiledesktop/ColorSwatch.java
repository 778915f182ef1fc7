package com.motorola.mobiledesktop;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

/**
 * One colour the median-cut quantizer (AppStreamTaskManager's int[] variant) keeps: its RGB value
 * and how many pixels fell into it. getHsl gives the colour in HSL (hue 0..360, saturation and
 * lightness 0..1), computed on first use.
 */
public final class ColorSwatch {
    public final int rgb;
    public final int population;
    private float[] hsl;

    public ColorSwatch(int rgb, int population) {
        this.rgb = rgb;
        this.population = population;
    }

    public float[] getHsl() {
        if (this.hsl == null) {
            this.hsl = new float[3];
            ColorUtils.RGBToHSL(Color.red(this.rgb), Color.green(this.rgb), Color.blue(this.rgb), this.hsl);
        }
        return this.hsl;
    }
}
