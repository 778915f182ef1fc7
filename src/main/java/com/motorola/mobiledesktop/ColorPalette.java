/*
 * Holds seven shared palettes, each made of three three-element float arrays. The constructor
 * fills brightness and bg with 0.0, 0.5 and 1.0 and tint with 0.24, 0.52 and 0.24. The static
 * block then overwrites chosen entries of each preset, so any entry it does not assign keeps its
 * constructor value.
 */
package com.motorola.mobiledesktop;

public final class ColorPalette {
    public static final ColorPalette COOL;
    public static final ColorPalette DARK;
    public static final ColorPalette DEFAULT = new ColorPalette();
    public static final ColorPalette LIGHT;
    public static final ColorPalette MUTED;
    public static final ColorPalette WARM;
    /**
     * The array references are final but their elements are writable, so a write through any of
     * these fields changes that preset for every user.
     */
    public final float[] brightness;
    public final float[] bg;
    public final float[] tint;

    static {
        // DEFAULT is built by its field initializer, which runs before this block because it comes
        // first in the text, so its arrays can be changed here. It ends as bg 0.55, 0.74, 1.0 and
        // brightness 0.35, 1.0, 1.0.
        float[] defaultBg = DEFAULT.bg;
        defaultBg[0] = 0.55f;
        defaultBg[1] = 0.74f;
        float[] defaultBrightness = DEFAULT.brightness;
        defaultBrightness[0] = 0.35f;
        defaultBrightness[1] = 1.0f;
        LIGHT = new ColorPalette();
        float[] lightBg = LIGHT.bg;
        lightBg[0] = 0.3f;
        lightBg[1] = 0.5f;
        lightBg[2] = 0.7f;
        float[] lightBrightness = LIGHT.brightness;
        lightBrightness[0] = 0.35f;
        lightBrightness[1] = 1.0f;
        DARK = new ColorPalette();
        float[] darkBg = DARK.bg;
        // Index 0 is left alone, so DARK.bg is 0.0, 0.26, 0.45.
        darkBg[1] = 0.26f;
        darkBg[2] = 0.45f;
        float[] darkBrightness = DARK.brightness;
        darkBrightness[0] = 0.35f;
        darkBrightness[1] = 1.0f;
        WARM = new ColorPalette();
        float[] warmBg = WARM.bg;
        warmBg[0] = 0.55f;
        warmBg[1] = 0.74f;
        float[] warmBrightness = WARM.brightness;
        // WARM.brightness becomes 0.0, 0.3, 0.4.
        warmBrightness[1] = 0.3f;
        warmBrightness[2] = 0.4f;
        COOL = new ColorPalette();
        float[] coolBg = COOL.bg;
        coolBg[0] = 0.3f;
        coolBg[1] = 0.5f;
        coolBg[2] = 0.7f;
        float[] coolBrightness = COOL.brightness;
        coolBrightness[1] = 0.3f;
        coolBrightness[2] = 0.4f;
        MUTED = new ColorPalette();
        float[] mutedBg = MUTED.bg;
        mutedBg[1] = 0.26f;
        mutedBg[2] = 0.45f;
        float[] mutedBrightness = MUTED.brightness;
        mutedBrightness[1] = 0.3f;
        mutedBrightness[2] = 0.4f;
    }

    public ColorPalette() {
        this.brightness = new float[]{0.0f, 0.5f, 1.0f};
        this.bg = new float[]{0.0f, 0.5f, 1.0f};
        // No preset changes tint, so all seven share these values.
        this.tint = new float[]{0.24f, 0.52f, 0.24f};
    }
}
