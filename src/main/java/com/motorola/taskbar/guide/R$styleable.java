/*
 * Pairs attribute-ID arrays with index constants for reading custom XML attributes through
 * obtainStyledAttributes.
 */
package com.motorola.taskbar.guide;

public final class R$styleable {
    /**
     * These are indices into RadioSwitchPreference: 0 reads attribute 2130969710
     * (R$attr.radioOffText) and 1 reads 2130969711 (radioOnText), so the array order and these
     * numbers must change together.
     */
    public static int RadioSwitchPreference_radioOffText = 0;
    public static int RadioSwitchPreference_radioOnText = 1;
    public static int RoundedRectImageView_radius = 0;
    public static int[] RadioSwitchPreference = {2130969710, 2130969711};
    public static int[] RoundedRectImageView = {2130969712};

    private R$styleable() {
    }
}
